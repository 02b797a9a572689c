/*
 * Defines a sealed set of payload variants, each a StepOutData subtype that carries its own output
 * fields. Most variants hold an ActivationModel in a mutable property, so a receiver can reassign
 * the model after construction. Four variants are singleton objects with no data. Others carry
 * coordinates, a recognized document, a photo file or a compliance parameter instead of the model.
 */
package ru.obmetra.idabonent.domain.usecase.step

import java.io.File

import ru.obmetra.idabonent.domain.contract.usecase.StepOutData
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.EmailOrPhoneModel
import ru.obmetra.idabonent.domain.model.contact.ContactDataModel
import ru.obmetra.idabonent.domain.model.document.RecognizedDocumentModel
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel
import ru.obmetra.idabonent.domain.usecase.activation.param.DataFromComplianceParam

/**
 * Being sealed, every subtype is declared here, so a `when` over this type can be exhaustive;
 * adding a variant makes any such `when` without an `else` fail to compile.
 */
sealed class BaseStepOutData : StepOutData {

    /**
     * Plain class, so equality is by reference and two instances with the same coordinates are not
     * equal.
     */
    class DescScanBarcodeOutData(
        val latitude: Double,
        val longitude: Double
    ) : BaseStepOutData()

    /**
     * The only data class here, giving value equality and copy(); every field has a default, so
     * ScanBarcodeOutData() yields a null model and a false flag.
     */
    data class ScanBarcodeOutData(
        var model: ActivationModel? = null,
        var idUser: Int? = null,
        var isCheckAuthSeller: Boolean = false
    ) : BaseStepOutData()

    class InputEmailOrPhoneOutData(
        var activationModel: ActivationModel,
        var model: EmailOrPhoneModel? = null
    ) : BaseStepOutData()

    /**
     * Omitting both arguments gives idCountry 0 and a null regionModel.
     */
    class OperatorOutData(
        val idCountry: Int = 0,
        val regionModel: SelectRegionModel? = null
    ) : BaseStepOutData()

    class ContactDataOutData(
        var model: ActivationModel,
        var contactModel: ContactDataModel? = null
    ) : BaseStepOutData()

    /**
     * A single shared instance with no fields, so it can be matched with `is` or compared by
     * identity.
     */
    object CompanyOutData : BaseStepOutData()

    class SmsCodeOutData(
        var model: ActivationModel,
        var isCheckAuthSeller: Boolean = false
    ) : BaseStepOutData()

    class OrderCodeOutData(
        var model: ActivationModel
    ) : BaseStepOutData()

    object PromocodeOutData : BaseStepOutData()

    class TariffOutData(
        var model: ActivationModel
    ) : BaseStepOutData()

    class AgreementOutData(
        var model: ActivationModel
    ) : BaseStepOutData()

    class SelectIdentificationOutData(
        var model: ActivationModel? = null
    ) : BaseStepOutData()

    class ScanFaceOutData(
        var model: ActivationModel
    ) : BaseStepOutData()

    class DescScanDocumentOutData(
        var model: ActivationModel? = null
    ) : BaseStepOutData()

    class ScanDocumentOutData(
        var recognizedModel: RecognizedDocumentModel
    ) : BaseStepOutData()

    class ResultScanDocumentOutData(
        var model: ActivationModel
    ) : BaseStepOutData()

    class MissingDataOutData(
        var model: ActivationModel
    ) : BaseStepOutData()

    object DescRegistrationOutData : BaseStepOutData()

    /**
     * The photo may be null but, having no default, must always be passed explicitly.
     */
    class ScanRegistrationOutData(
        var photo: File?,
        var model: ActivationModel
    ) : BaseStepOutData()

    class AddressRegistrationOutData(
        var model: ActivationModel
    ) : BaseStepOutData()

    class ContractOutData(
        var model: ActivationModel
    ) : BaseStepOutData()

    class ComplianceOutData(
        var param: DataFromComplianceParam
    ) : BaseStepOutData()

    object SignatureSellerOutData : BaseStepOutData()

    class SignatureUserOutData(
        var model: ActivationModel
    ) : BaseStepOutData()

    class GoskeySignatureOutData(
        var model: ActivationModel
    ) : BaseStepOutData()

    class GoskeyPrepareDocsOutData(
        var model: ActivationModel
    ) : BaseStepOutData()

    class PaymentOutData(
        var model: ActivationModel
    ) : BaseStepOutData()
}
