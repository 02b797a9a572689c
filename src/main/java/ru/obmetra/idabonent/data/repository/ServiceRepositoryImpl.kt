/*
 * Wraps the ServiceApi calls of a subscriber activation flow as cold Flows whose upstream work
 * runs on Dispatchers.IO, while the collector keeps its own context. Most methods open a flow
 * builder and pass its FlowCollector, with their arguments, to a same-package helper that performs
 * the request and emits the result. A few instead return a ready-made flow from such a helper and
 * only add the dispatcher. Upload methods build their request bodies before the flow exists. Two
 * internal helpers turn document fields into a request object and merge the current tariff into
 * the fetched activation.
 */
package ru.obmetra.idabonent.data.repository

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.RequestBody
import ru.obmetra.idabonent.data.repository.sendContactDataWithAddress as sendContactDataWithAddressTo
import ru.obmetra.idabonent.data.repository.sendCreateInvoice as sendCreateInvoiceTo
import ru.obmetra.idabonent.data.repository.sendDataRegistration as sendDataRegistrationTo
import ru.obmetra.idabonent.data.repository.sendEmailOrPhone as sendEmailOrPhoneTo
import ru.obmetra.idabonent.data.ws.api.ServiceApi
import ru.obmetra.idabonent.data.ws.request.activation.ComplianceOptionRequest
import ru.obmetra.idabonent.data.ws.response.activation.service.ServiceResponse
import ru.obmetra.idabonent.data.ws.response.tariff.TariffListResponse
import ru.obmetra.idabonent.domain.contract.mapper.InvoiceTariffMapper
import ru.obmetra.idabonent.domain.contract.mapper.SelectTariffMapper
import ru.obmetra.idabonent.domain.contract.mapper.ServiceMapper
import ru.obmetra.idabonent.domain.contract.repository.ServiceRepository
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.domain.model.operator.OperatorModel
import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel
import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel

/**
 * The constructor properties are internal rather than private, so code elsewhere in the module can
 * reach the API and mappers through this instance.
 */
class ServiceRepositoryImpl(
    internal val api: ServiceApi,
    internal val serviceMapper: ServiceMapper,
    internal val selectTariffMapper: SelectTariffMapper,
    internal val invoiceTariffMapper: InvoiceTariffMapper,
) : ServiceRepository {

    /**
     * The three postfixes are matched by buildRequestDocumentData, which folds decorated field
     * labels back to a base key.
     */
    companion object {

        private const val POSTFIX_MRZ = "_MRZ"
        private const val POSTFIX_FORMATTED = "_FORMATTED"
        private const val POSTFIX_EX = "_EX"

        /**
         * Request names for uploaded files; KEY_SIGNATURE and KEY_REGISTRATION_PHOTO are passed to
         * requestFile below, and both registration methods use the same registration name.
         */
        private const val KEY_BEST_PHOTO = "photo"
        private const val KEY_DOCUMENT_FILE_FACE = "photo_document"
        private const val KEY_DOCUMENT_FILE_ONE_SIDE = "document_file"
        private const val KEY_DOCUMENT_FILE_TWO_SIDE = "document_file2"
        private const val KEY_SIGNATURE = "signature"
        private const val KEY_REGISTRATION_PHOTO = "document_file_address"

    }

    override fun sendEmailOrPhone(
        phone: String?,
        email: String?,
        latitude: Double?,
        longitude: Double?
    ): Flow<ActivationModel> = flow<ActivationModel> {
        // The helper takes email before phone, and both are String?, so swapping these two
        // arguments would still compile but send each value in the other's place.
        sendEmailOrPhoneTo(this, email, phone)
    }.flowOn(Dispatchers.IO)

    override fun sendPromocode(code: String): Flow<Any> {
        TODO("Unused")
    }

    /**
     * Builds nothing itself: sendCompanyFlow supplies the whole flow and this method only moves
     * its upstream onto the IO dispatcher.
     */
    override fun sendCompany(
        idCompany: String,
        device_latitude: Double?,
        device_longitude: Double?,
        ipAddress: String?
    ): Flow<ActivationModel> = sendCompanyFlow(idCompany, device_latitude, device_longitude, ipAddress)
        .flowOn(Dispatchers.IO)

    override fun sendSberAuthCode(code: String): Flow<ActivationModel> = flow<ActivationModel> {
        sendSberAuthCodeEmit(this, code)
    }.flowOn(Dispatchers.IO)

    override fun sendContactSmsCode(code: String): Flow<ActivationModel> {
        TODO("Unused")
    }

    override fun sendContactDataWithAddress(
        idType: Int,
        email: String?,
        phone: String?,
        address: String?,
        entrance: String?,
        floor: String?,
        flat: String?,
        fullName: String?,
        latitude: Double?,
        longitude: Double?,
    ): Flow<ActivationModel> = flow<ActivationModel> {
        // Top-level helpers are imported under a "To" alias because an unqualified call here would
        // resolve to this same-named member. The error calls throw IllegalStateException when the
        // flow is collected, not when this method is called, so a missing phone, address, email or
        // fullName surfaces as a flow failure.
        sendContactDataWithAddressTo(
            this,
            idType = idType,
            phone = phone ?: error("В запрос отправляется пустой phone"),
            address = address ?: error("В запрос отправляется пустой address"),
            flat = flat,
            floor = floor,
            email = email ?: error("В запрос отправляется пустой email"),
            entrance = entrance,
            fullName = fullName ?: error("В запрос отправляется пустой fullname"),
            latitude = latitude,
            longitude = longitude,
        )
    }.flowOn(Dispatchers.IO)

    override fun sendRequestContactSmsCode(): Flow<Any> {
        TODO("Unused")
    }

    override fun sendSellerSignature(file: File?): Flow<Any> {
        TODO("Unused")
    }


    override fun sendTariff(
        idRegion: Int?,
        idTariff: Int?
    ): Flow<ActivationModel> = flow<ActivationModel> {
        // A null idTariff fails the flow on collection before executeSendTariff runs; idRegion is
        // not passed on.
        executeSendTariff(idTariff ?: error("В запрос отправляется пустой idTariff"), this)
    }.flowOn(Dispatchers.IO)

    override fun deletePromocode(): Flow<Any> {
        TODO("Unused")
    }

    override fun sendSmsCode(code: String): Flow<ActivationModel> = flow<ActivationModel> {
        sendSmsCodeEmit(this, code)
    }.flowOn(Dispatchers.IO)

    override fun sendOrderCode(code: String): Flow<ActivationModel> {
        TODO("Unused")
    }

    override fun sendConfirmPayment(id: Int): Flow<ActivationModel> = sendConfirmPaymentFlow(id).flowOn(Dispatchers.IO)

    override fun sendCreateInvoice(): Flow<InvoiceModel> = flow<InvoiceModel> {
        sendCreateInvoiceTo(this)
    }.flowOn(Dispatchers.IO)

    override fun sendSignature(
        file: File?,
        options: List<OperatorModel.OptionModel>?
    ): Flow<ActivationModel> {
        // Both bodies are built eagerly on the caller's thread when the method is called, not on
        // IO. A null options list becomes an empty list, so an empty options array is still sent.
        val signature = requestFile(KEY_SIGNATURE, file)
        val optionsBody = requestArray(ComplianceOptionRequest.buildRequestList(options.orEmpty()))
        return flow<ActivationModel> {
            sendSignatureEmit(this, signature, optionsBody)
        }.flowOn(Dispatchers.IO)
    }

    override fun sendBestPhoto(file: File): Flow<ActivationModel> = sendBestPhotoFlow(file).flowOn(Dispatchers.IO)

    override fun confirmDataDocument(
        mrzCode: String,
        idType: Int,
        fields: List<FieldOutModel>,
        oneSideDocumentFile: File?,
        twoSideDocumentFile: File?,
        faceDocumentFile: File?,
        idSeller: Int?,
    ): Flow<ActivationModel> = flow<ActivationModel> {
        confirmDataDocumentExecute(this, fields, idType, oneSideDocumentFile, twoSideDocumentFile, faceDocumentFile, mrzCode)
    }.flowOn(Dispatchers.IO)

    override fun sendDataRegistration(
        file: File?,
        address: String?
    ): Flow<ActivationModel> {
        // The address is wrapped by requestValue even when it is null, and the photo goes under
        // the same name that sendPhotoRegistration uses.
        val photo = requestFile(KEY_REGISTRATION_PHOTO, file)
        val addressBody = requestValue(address)
        return flow<ActivationModel> {
            sendDataRegistrationTo(this, addressBody, photo)
        }.flowOn(Dispatchers.IO)
    }

    override fun fetchTariffs(idRegion: Int?): Flow<List<SelectTariffModel>> = fetchTariffsFlow().flowOn(Dispatchers.IO)


    override fun fetchFilterRegionList(): Flow<List<SelectRegionModel>> {
        TODO("Unused")
    }

    override fun fetchAllRegionList(idCountry: Int): Flow<List<SelectRegionModel>> {
        TODO("Unused")
    }

    override fun fetchOperators(idCountry: Int, idRegion: Int): Flow<List<SelectOperatorModel>> {
        TODO("Unused")
    }

    override fun sendOperator(idCountry: Int, idOperator: Int): Flow<ActivationModel> {
        TODO("Unused")
    }

    override fun fetchCountries(): Flow<List<SelectCountryModel>> {
        TODO("Unused")
    }

    override fun sendPhotoRegistration(file: File?): Flow<ActivationModel> {
        // Like sendDataRegistration, the file body is prepared at call time, and only the upload
        // runs inside the flow on IO.
        val photo = requestFile(KEY_REGISTRATION_PHOTO, file)
        return flow<ActivationModel> {
            sendPhotoRegistrationEmit(this, photo)
        }.flowOn(Dispatchers.IO)
    }

    override fun fetchActivation(): Flow<ActivationModel> = flow<ActivationModel> {
        fetchActivationExecute(this)
    }.flowOn(Dispatchers.IO)

    override fun fetchActivationWithCurrentOperator(): Flow<ActivationModel> {
        TODO("Unused")
    }

    override fun fetchActivationWithCurrentTariff(): Flow<ActivationModel> = flow<ActivationModel> {
        fetchActivationWithCurrentTariffExecute(this)
    }.flowOn(Dispatchers.IO)


    /**
     * The flow is declared with ActivationModel but returned as Flow<ActivationModel?>, which the
     * covariant Flow type accepts.
     */
    override fun fetchNullableActivation(): Flow<ActivationModel?> = flow<ActivationModel> {
        fetchNullableActivationExecute(this)
    }.flowOn(Dispatchers.IO)

    override fun sendRequestSmsCode(): Flow<Any> = flow<Any> {
        sendRequestSmsCodeEmit(this)
    }.flowOn(Dispatchers.IO)

    // Field labels with an MRZ/formatted/extended postfix are sent under their base key
    internal fun List<FieldOutModel>.buildRequestDocumentData(): RequestBody {
        // Labels are matched with contains, not endsWith, and cut at the first underscore. So
        // "NUMBER_MRZ" gives "NUMBER", while "BIRTH_DATE_MRZ" gives only "BIRTH". Because
        // associateTo writes into one HashMap, fields that reduce to the same key overwrite each
        // other: for "NUMBER" then "NUMBER_MRZ", the later field's text is sent. All three
        // matching branches return the same cut, so their order does not change the result.
        return requestObject(associateTo(HashMap<String, String?>()) { field ->
            (field.type.label.let { label ->
                when {
                    label.contains(POSTFIX_MRZ) -> label.substringBefore('_')
                    label.contains(POSTFIX_FORMATTED) -> label.substringBefore('_')
                    label.contains(POSTFIX_EX) -> label.substringBefore('_')
                    else -> label
                }
            }) to field.text
        })
    }

    // Loads the activation and attaches the tariff it refers to, if that tariff is listed
    internal suspend fun fetchAndParseActivationAndTariff(): ServiceResponse {
        // The two calls run one after the other, and a failure in fetchTariffs propagates,
        // discarding the already loaded service.
        val response = api.fetchService()
        val service = response.data
        val list = api.fetchTariffs().data
        // The tariff whose idTariff equals the service's idTariff is chosen, and the first such
        // entry wins. A null tariff list leaves activeTariff null.
        val activeTariff = list?.find { tariff -> service?.idTariff == tariff.idTariff }

        // The tariff is set on the response object itself, which is then returned. When no tariff
        // matches, selectTariff keeps whatever the API delivered.
        if (activeTariff != null) service?.selectTariff = activeTariff
        return response
    }

}
