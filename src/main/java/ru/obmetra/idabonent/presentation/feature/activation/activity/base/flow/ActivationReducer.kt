package ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow

/**
 * Класс для отображения view screen.
 */
class ActivationReducer : Reducer<ActivationViewState, ActivationChange> {

    /**
     * Отображение view screen.
     *
     * @param state текущий state.
     * @param change изменение.
     * @return view activation state
     */
    override fun invoke(
        state: ActivationViewState,
        change: ActivationChange
    ) = when (change) {
        is ActivationChange.StepStubChange -> state.stepStubScreenState()
        is ActivationChange.StepSmsCodeScreenChange -> state.stepSmsCodeScreenState()
        is ActivationChange.StepOrderCodeScreenChange -> state.stepOrderCodeScreenState()
        is ActivationChange.StepPromocodeScreenChange -> state.stepPromocodeScreenState()
        is ActivationChange.StepTariffScreenChange -> state.stepTariffScreenState()
        is ActivationChange.StepAgreementScreenChange -> state.stepAgreementScreenState()
        is ActivationChange.StepSelectIdentificationScreenChange -> state.stepSelectIdentificationScreenState()
        is ActivationChange.StepMissingDataScreenChange -> state.stepMissingDataScreenState()
        is ActivationChange.StepScanFaceScreenChange -> state.stepScanFaceScreenState()
        is ActivationChange.StepDescDocumentScreenChange -> state.stepDescDocumentScreenState()
        is ActivationChange.StepScanDocumentScreenChange -> state.stepScanDocumentScreenState()
        is ActivationChange.StepResultDocumentScreenChange -> state.stepResultScanDocumentScreenState()
        is ActivationChange.StepDescRegistrationScreenChange -> state.stepDescRegistrationScreenState()
        is ActivationChange.StepScanRegistrationScreenChange -> state.stepScanRegistrationScreenState()
        is ActivationChange.StepAddressRegistrationScreenChange -> state.stepAddressRegistrationScreenState()
        is ActivationChange.StepContractScreenChange -> state.stepContractScreenState()
        is ActivationChange.StepComplianceScreenChange -> state.stepComplianceScreenState()
        is ActivationChange.StepSignatureScreenChange -> state.stepSignatureScreenState()
        is ActivationChange.StepGosKeySignatureScreenChange -> state.stepGoskeySignatureScreenState()
        is ActivationChange.StepGosKeyPrepareDocsScreenChange -> state.stepGoskeyPrepareDocsScreenState()
        is ActivationChange.StepPaymentScreenChange -> state.stepPaymentScreenState()
        is ActivationChange.StepAcceptActivationChange -> state.stepAcceptActivationScreenState()
        is ActivationChange.StepActivationInProcessChange -> state.stepActivationInProgressState()
        is ActivationChange.StepActivationContractFailedChange -> state.stepActivationContractFailedState()
        is ActivationChange.StepUnknownChange -> state.stepUnknownState()
        is ActivationChange.StepDescBarcodeScreenChange -> state.stepDescBarcodeScreenState()
        is ActivationChange.StepScanBarcodeScreenChange -> state.stepScanBarcodeScreenState()
        is ActivationChange.StepEmailOrPhoneScreenChange -> state.stepEmailOrPhoneScreenState()
        is ActivationChange.StepOperatorScreenChange -> state.stepOperatorScreenState()
        is ActivationChange.StepContactScreenChange -> state.stepContactScreenState()
        is ActivationChange.StepChooseCompanyScreenChange -> state.stepChooseCompanyScreenState()
        is ActivationChange.StepSellerSignatureScreenChange -> state.stepSellerSignatureScreenState()
    }
}
