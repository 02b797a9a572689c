/*
 * Wraps each step's input in a sealed StepData subtype, so a when over BaseStepData can be checked
 * for exhaustiveness. Each subclass holds one BaseStepInData value in a var, so the wrapped input
 * can be replaced after construction.
 */
package ru.obmetra.idabonent.domain.usecase.step

import ru.obmetra.idabonent.domain.contract.usecase.StepData

sealed class BaseStepData : StepData {
    class EmailOrPhoneData(
        var inData: BaseStepInData.EmailOrPhoneInData
    ) : BaseStepData()

    class TariffData(var inData: BaseStepInData.TariffInData) : BaseStepData()

    class ContactData(var inData: BaseStepInData.ContactDataInData) : BaseStepData()

    class ScanBarcodeData(var inData: BaseStepInData.ScanBarcodeInData) : BaseStepData()

    class ScanDocumentData(var inData: BaseStepInData.ScanDocumentInData) : BaseStepData()

    class ResultScanDocumentData(
        var inData: BaseStepInData.ResultScanDocumentInData
    ) : BaseStepData()

    /**
     * Carries a ScanRegistrationInData, matching how BaseDraft reads PHOTO_DOCUMENT output as
     * ScanRegistrationOutData.
     */
    class PhotoDocumentData(
        var inData: BaseStepInData.ScanRegistrationInData
    ) : BaseStepData()

    class AddressRegistrationData(
        var inData: BaseStepInData.AddressRegistrationInData
    ) : BaseStepData()

    class ContractData(
        var inData: BaseStepInData.ContractInData
    ) : BaseStepData()

    class ComplianceData(
        var inData: BaseStepInData.ComplianceInData
    ) : BaseStepData()

    class SignatureUserData(
        var inData: BaseStepInData.SignatureUserInData
    ) : BaseStepData()

    /**
     * Despite the InData suffix this is a BaseStepData wrapper, holding an SmsVerificationInData.
     */
    class SmsVerificationInData(
        var inData: BaseStepInData.SmsVerificationInData
    ) : BaseStepData()
}
