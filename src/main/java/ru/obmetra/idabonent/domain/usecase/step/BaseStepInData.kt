/*
 * Defines the input payload for each step of a flow, one nested class per step, all under a sealed
 * base that implements StepInData. Several payloads carry a nullable ActivationModel. Others carry
 * only their own inputs, such as a photo file, coordinates, a region or a phone number. Most
 * fields are var, so a payload can be filled in after it is built. Only ContractInData is a data
 * class, so it alone gets value equality, copy and a generated toString; the other payloads
 * compare by identity.
 */
package ru.obmetra.idabonent.domain.usecase.step

import java.io.File

import ru.obmetra.idabonent.domain.contract.usecase.StepInData
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.EmailOrPhoneModel
import ru.obmetra.idabonent.domain.model.contact.ContactDataModel
import ru.obmetra.idabonent.domain.model.document.RecognizedDocumentModel
import ru.obmetra.idabonent.domain.model.operator.OperatorModel
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel

/**
 * Because the class is sealed, the compiler knows every subclass, so a when over a BaseStepInData
 * value can cover each payload without an else branch, and the compiler flags that when once a new
 * payload is added but not handled.
 */
sealed class BaseStepInData : StepInData {
    //Шаг ScanBarcode
    class ScanBarcodeInData(
        val latitude: Double,
        val longitude: Double,
        val idUser: Int? = null,
        var activationModel: ActivationModel? = null
    ) : BaseStepInData()

    //Шаг ScanRegistration
    class ScanRegistrationInData(
        var activationModel: ActivationModel?
    ) : BaseStepInData()

    //Шаг AddressRegistration
    class AddressRegistrationInData(
        var photo: File?
    ) : BaseStepInData()

    //Шаг ScanDocument
    class ScanDocumentInData(
        var isEnabledEditing: Boolean = false
    ) : BaseStepInData()

    //Шаг ResultScanDocument
    class ResultScanDocumentInData(
        var recognizedModel: RecognizedDocumentModel?,
        var activationModel: ActivationModel? = null,
        var idSeller: Int? = null
    ) : BaseStepInData()

    //Шаг Contract
    data class ContractInData(var activationModel: ActivationModel?) : BaseStepInData()

    //Шаг Compliance
    class ComplianceInData(var activationModel: ActivationModel?) : BaseStepInData()

    //Шаг Tariff
    class TariffInData(
        val idCountry: Int,
        val regionModel: SelectRegionModel?
    ) : BaseStepInData()

    //Шаг SignatureUser
    class SignatureUserInData(
        var optionsModel: List<OperatorModel.OptionModel>?
    ) : BaseStepInData()

    /**
     * Шаг EmailOrPhone
     */
    class EmailOrPhoneInData(
        var activationModel: ActivationModel?,
        var model: EmailOrPhoneModel?
    ): BaseStepInData()

    /**
     * Шаг ContactData
     */
    class ContactDataInData(
        var activationModel: ActivationModel?,
        var contactModel: ContactDataModel?
    ): BaseStepInData()

    /**
     * Шаг SmsVerification
     */
    class SmsVerificationInData(
        var phone: String?
    ): BaseStepInData()
}
