/*
 * Enumerates the changes an activation flow can produce, as singleton objects. There is one for
 * each step screen, such as order code, SMS code, tariff, document and face scans, contract,
 * signature and payment. There are also stub, in-process, contract-failed and accept states. The
 * objects carry no data, so a change only names which step to show. Because the class is sealed, a
 * when expression over it must cover every object or have an else branch.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow

sealed class ActivationChange {
    object StepStubChange : ActivationChange()
    object StepOrderCodeScreenChange : ActivationChange()
    object StepSmsCodeScreenChange : ActivationChange()
    object StepPromocodeScreenChange : ActivationChange()
    object StepTariffScreenChange : ActivationChange()
    object StepAgreementScreenChange : ActivationChange()
    object StepSelectIdentificationScreenChange : ActivationChange()
    object StepMissingDataScreenChange : ActivationChange()
    object StepScanFaceScreenChange : ActivationChange()
    object StepDescDocumentScreenChange : ActivationChange()
    object StepScanDocumentScreenChange : ActivationChange()
    object StepResultDocumentScreenChange : ActivationChange()
    object StepDescRegistrationScreenChange : ActivationChange()
    object StepScanRegistrationScreenChange : ActivationChange()
    object StepAddressRegistrationScreenChange : ActivationChange()
    object StepContractScreenChange : ActivationChange()
    object StepComplianceScreenChange : ActivationChange()
    object StepSignatureScreenChange : ActivationChange()
    object StepGosKeySignatureScreenChange : ActivationChange()
    object StepGosKeyPrepareDocsScreenChange : ActivationChange()
    object StepPaymentScreenChange : ActivationChange()
    object StepAcceptActivationChange : ActivationChange()
    object StepActivationInProcessChange : ActivationChange()
    object StepActivationContractFailedChange : ActivationChange()

    /**
     * This is the fallback for an unrecognised step. It is followed by the barcode, contact,
     * operator, company choice and seller signature screens.
     */
    object StepUnknownChange : ActivationChange()
    object StepDescBarcodeScreenChange : ActivationChange()
    object StepScanBarcodeScreenChange : ActivationChange()
    object StepEmailOrPhoneScreenChange : ActivationChange()
    object StepOperatorScreenChange : ActivationChange()
    object StepContactScreenChange : ActivationChange()
    object StepChooseCompanyScreenChange : ActivationChange()
    object StepSellerSignatureScreenChange : ActivationChange()

}
