/*
 * Implements the card activation repository by turning each operation into a Flow whose upstream
 * work runs on Dispatchers.IO. Most overrides delegate to package functions imported under
 * aliases, or to small flow classes built with this repository and then invoked with the
 * collector. Multipart parts and request bodies for uploads are built as soon as a send method is
 * called, but the network work starts only when the returned flow is collected. The internal
 * helpers fill activation responses with their selected tariff and region, and flatten document
 * fields into one request body.
 */
package ru.obmetra.idabonent.data.repository

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.MultipartBody
import okhttp3.RequestBody

import ru.obmetra.idabonent.data.repository.confirmDataDocument as confirmDataDocumentFlow
import ru.obmetra.idabonent.data.repository.createActivation as createActivationFlow
import ru.obmetra.idabonent.data.repository.deletePromocode as deletePromocodeFlow
import ru.obmetra.idabonent.data.repository.fetchActivation as fetchActivationFlow
import ru.obmetra.idabonent.data.repository.fetchActivationWithCurrentOperator as fetchActivationWithCurrentOperatorFlow
import ru.obmetra.idabonent.data.repository.sendDataRegistration as sendDataRegistrationTo
import ru.obmetra.idabonent.data.repository.sendEsimTariff as sendEsimTariffTo
import ru.obmetra.idabonent.data.repository.sendMissingData as sendMissingDataTo
import ru.obmetra.idabonent.data.repository.sendOperator as sendOperatorTo
import ru.obmetra.idabonent.data.repository.sendOrderCode as sendOrderCodeTo
import ru.obmetra.idabonent.data.repository.sendPhotoRegistration as sendPhotoRegistrationFlow
import ru.obmetra.idabonent.data.repository.sendPromocode as sendPromocodeFlow
import ru.obmetra.idabonent.data.repository.sendRequestContactSmsCode as sendRequestContactSmsCodeFlow
import ru.obmetra.idabonent.data.repository.sendRequestSmsCode as sendRequestSmsCodeFlow
import ru.obmetra.idabonent.data.repository.sendSberAuthCode as sendSberAuthCodeFlow
import ru.obmetra.idabonent.data.ws.api.SimApi
import ru.obmetra.idabonent.data.ws.request.activation.ComplianceOptionRequest
import ru.obmetra.idabonent.data.ws.response.activation.card.ActivationResponse
import ru.obmetra.idabonent.domain.contract.mapper.CardMapper
import ru.obmetra.idabonent.domain.contract.mapper.InvoiceTariffMapper
import ru.obmetra.idabonent.domain.contract.mapper.SelectCountryMapper
import ru.obmetra.idabonent.domain.contract.mapper.SelectOperatorMapper
import ru.obmetra.idabonent.domain.contract.mapper.SelectRegionMapper
import ru.obmetra.idabonent.domain.contract.mapper.SelectTariffMapper
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.EsiaDataModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.domain.model.operator.OperatorModel
import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel
import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel

/**
 * Holds only the API client and the mappers as read-only properties. They are internal, so code
 * elsewhere in the same module can use them through this repository. The class keeps no mutable
 * state of its own.
 */
@ExperimentalCoroutinesApi
class CardRepositoryImpl(
    internal val api: SimApi,
    internal val cardMapper: CardMapper,
    internal val invoiceTariffMapper: InvoiceTariffMapper,
    internal val selectCountryMapper: SelectCountryMapper,
    internal val selectOperatorMapper: SelectOperatorMapper,
    internal val selectRegionMapper: SelectRegionMapper,
    internal val selectTariffMapper: SelectTariffMapper
) : CardRepository{

    /**
     * Names under which uploaded files are attached as multipart parts, given to requestFile
     * below.
     */
    companion object {
        private const val KEY_SIGNATURE = "signature"
        private const val KEY_BEST_PHOTO = "photo"
        private const val KEY_REGISTRATION_PHOTO = "document_file_address"
        private const val KEY_BARCODE_FILE = "ICCIDFile"
        private const val KEY_DOCUMENT_FILE_ONE_SIDE = "document_file"
        private const val KEY_DOCUMENT_FILE_TWO_SIDE = "document_file2"
        private const val KEY_DOCUMENT_FILE_FACE = "photo_document"

        /**
         * Label suffixes that mark variants of a document field; buildRequestDocumentData strips
         * them so that the variants share one key.
         */
        private const val POSTFIX_EX = "_EX"
        private const val POSTFIX_MRZ = "_MRZ"
        private const val POSTFIX_FORMATTED = "_FORMATTED"
    }

    // Maps each field's label to its text; postfixed labels are cut back to the part before the first "_".
    internal fun buildRequestDocumentData(fields: List<FieldOutModel>): RequestBody {
        // A later field whose label reduces to the same key overwrites an earlier one, so list
        // order decides which text is sent. For example, fields NAME then NAME_MRZ both become
        // NAME, and the MRZ text wins. Null texts are stored as null values.
        val map = HashMap<String, String?>()
        fields.forEach { field ->
            var label = field.type.label
            // contains matches a suffix anywhere in the label, and the cut is made at the first
            // underscore rather than where the suffix starts.
            if (label.contains(POSTFIX_MRZ) || label.contains(POSTFIX_FORMATTED) || label.contains(POSTFIX_EX)) {
                label = label.substring(0, label.indexOf("_"))
            }
            map[label] = field.text
        }
        return requestObject(map)
    }

    /**
     * Returns the API response unchanged, without the tariff and region lookups that the next
     * method performs.
     */
    internal suspend fun fetchAndParseActivationAndOperator(): ActivationResponse = api.fetchActivation()

    // Loads the activation and fills in its selected tariff and region from the current lists.
    internal suspend fun fetchAndParseActivationAndTariff(): ActivationResponse {
        // The three requests run one after another in this coroutine. An exception from any of
        // them propagates to the caller, and no partly filled response is returned.
        val response = api.fetchActivation()
        val activation = response.data
        val tariffs = api.fetchTariffs().data
        val regions = api.fetchFilterRegionList().data
        // Matching is by id. When a list is null or nothing matches, the selection keeps whatever
        // value it already had. For example, idTariff 5 checked against tariffs with ids 3 and 4
        // leaves selectTariff untouched.
        tariffs?.find { activation?.data?.idTariff == it.idTariff }?.let { tariff ->
            activation?.data?.selectTariff = tariff
        }
        regions?.find { activation?.data?.idRegion == it.idRegion }?.let { region ->
            activation?.data?.selectRegion = region
        }
        // The same response object is returned, mutated in place.
        return response
    }

    // Fills in the selected tariff (from the tariffs of the activation's region) and the selected region.
    internal suspend fun parseEsimActivationAndTariffAndRegion(response: ActivationResponse): ActivationResponse {
        // Unlike the method above, this one takes a response that is already loaded and requests
        // only the tariffs of its region. A null idRegion is passed to fetchTariffs as it is.
        val activation = response.data
        val tariffs = api.fetchTariffs(activation?.data?.idRegion).data
        val regions = api.fetchFilterRegionList().data
        tariffs?.find { activation?.data?.idTariff == it.idTariff }?.let { tariff ->
            activation?.data?.selectTariff = tariff
        }
        regions?.find { activation?.data?.idRegion == it.idRegion }?.let { region ->
            activation?.data?.selectRegion = region
        }
        // Because the given response is mutated, any other reference to it also sees the new
        // selections.
        return response
    }

    /**
     * The helper takes its arguments in a different order from this method: fields and idType come
     * first, and mrzCode comes after the files. The alias is needed because an unqualified call
     * here would resolve to this member rather than to the package function.
     */
    override fun confirmDataDocument(
        mrzCode: String,
        idType: Int,
        fields: List<FieldOutModel>,
        oneSideDocumentFile: File?,
        twoSideDocumentFile: File?,
        faceDocumentFile: File?,
        idSeller: Int?
    ): Flow<ActivationModel> = confirmDataDocumentFlow(
        fields, idType, oneSideDocumentFile, twoSideDocumentFile, faceDocumentFile, mrzCode, idSeller
    ).flowOn(Dispatchers.IO)

    override fun createActivation(
        phone: String,
        email: String,
        latitude: Double?,
        longitude: Double?
    ): Flow<ActivationModel> = createActivationFlow(phone, email, latitude, longitude).flowOn(Dispatchers.IO)

    /**
     * Flow<Any> carries no typed result, so collectors can use it only as a completion signal.
     */
    override fun deletePromocode(): Flow<Any> = deletePromocodeFlow().flowOn(Dispatchers.IO)

    override fun fetchActivation(): Flow<ActivationModel> = fetchActivationFlow().flowOn(Dispatchers.IO)

    override fun fetchActivationWithCurrentOperator(): Flow<ActivationModel> =
        fetchActivationWithCurrentOperatorFlow().flowOn(Dispatchers.IO)

    /**
     * The flow class is constructed with this repository and then invoked with the collector, so
     * it emits straight into this flow, whose upstream flowOn moves to the IO dispatcher.
     */
    override fun fetchActivationWithCurrentTariff(): Flow<ActivationModel> = flow {
        ActivationWithCurrentTariffFlow(this@CardRepositoryImpl)(this)
    }.flowOn(Dispatchers.IO)

    override fun fetchAllRegionList(idCountry: Int): Flow<List<SelectRegionModel>> = flow {
        AllRegionListFlow(this@CardRepositoryImpl, idCountry)(this)
    }.flowOn(Dispatchers.IO)

    override fun fetchCountries(): Flow<List<SelectCountryModel>> = flow {
        CountriesFlow(this@CardRepositoryImpl)(this)
    }.flowOn(Dispatchers.IO)

    override fun fetchEsimActivationWithCurrentTariff(): Flow<ActivationModel> = flow {
        EsimActivationWithCurrentTariffFlow(this@CardRepositoryImpl)(this)
    }.flowOn(Dispatchers.IO)

    override fun fetchFilterRegionList(): Flow<List<SelectRegionModel>> = flow {
        FilterRegionListFlow(this@CardRepositoryImpl)(this)
    }.flowOn(Dispatchers.IO)

    /**
     * Nothing runs until the returned flow is collected, and each new collection calls the helper
     * again.
     */
    override fun fetchGosuslugiButtonState(): Flow<EsiaDataModel> = flow {
        collectGosuslugiButtonState(this@CardRepositoryImpl)
    }.flowOn(Dispatchers.IO)

    override fun fetchNewRegions(idCountry: Int): Flow<List<SelectRegionModel>> = flow {
        collectNewRegions(this@CardRepositoryImpl, idCountry)
    }.flowOn(Dispatchers.IO)

    /**
     * The element type is nullable, so collectors must handle an activation that is absent.
     */
    override fun fetchNullableActivation(): Flow<ActivationModel?> = flow {
        collectNullableActivation(this@CardRepositoryImpl)
    }.flowOn(Dispatchers.IO)

    override fun fetchOperators(idCountry: Int, idRegion: Int): Flow<List<SelectOperatorModel>> = flow {
        collectOperators(this@CardRepositoryImpl, idCountry, idRegion)
    }.flowOn(Dispatchers.IO)

    /**
     * idRegion may be null, and it is forwarded unchanged to the helper.
     */
    override fun fetchTariffs(idRegion: Int?): Flow<List<SelectTariffModel>> = flow {
        collectTariffs(this@CardRepositoryImpl, idRegion)
    }.flowOn(Dispatchers.IO)

    /**
     * flowOn shifts only the upstream work of the delegated flow onto the IO dispatcher; the
     * collector still runs in the caller's context.
     */
    override fun sendBarcode(
        iccId: String,
        file: File,
        latitude: Double?,
        longitude: Double?
    ): Flow<ActivationModel> = sendBarcodeFlow(iccId, file, latitude, longitude).flowOn(Dispatchers.IO)

    override fun sendBestPhoto(file: File): Flow<ActivationModel> = sendBestPhotoFlow(file).flowOn(Dispatchers.IO)

    override fun sendConfirmPayment(id: Int): Flow<ActivationModel> = sendConfirmPaymentFlow(id).flowOn(Dispatchers.IO)

    override fun sendContactSmsCode(code: String): Flow<ActivationModel> =
        sendContactSmsCodeFlow(code).flowOn(Dispatchers.IO)

    override fun sendCreateInvoice(): Flow<InvoiceModel> = sendCreateInvoiceFlow().flowOn(Dispatchers.IO)

    override fun sendDataRegistration(file: File?, address: String?): Flow<ActivationModel> {
        // The file part and the address body are built when this method is called, on the caller's
        // thread, and not when the flow is collected. The part type is nullable to match the
        // optional file.
        val downloadFile: MultipartBody.Part? = requestFile(key = KEY_REGISTRATION_PHOTO, file = file)
        val addressBody: RequestBody = requestValue(value = address)
        return flow {
            // The collector is passed first, followed by the address body and then the file part.
            sendDataRegistrationTo(this, addressBody, downloadFile)
        }.flowOn(Dispatchers.IO)
    }

    override fun sendEsimTariff(idRegion: Int, idTariff: Int): Flow<ActivationModel> = flow {
        sendEsimTariffTo(this, idRegion, idTariff)
    }.flowOn(Dispatchers.IO)

    override fun sendMissingData(data: List<FieldOutModel>): Flow<ActivationModel> = flow {
        sendMissingDataTo(this, data)
    }.flowOn(Dispatchers.IO)

    override fun sendOperator(idCountry: Int, idOperator: Int): Flow<ActivationModel> = flow {
        sendOperatorTo(this, idCountry, idOperator)
    }.flowOn(Dispatchers.IO)

    override fun sendOrderCode(code: String): Flow<ActivationModel> = flow {
        sendOrderCodeTo(this, code)
    }.flowOn(Dispatchers.IO)

    override fun sendPhotoRegistration(file: File?): Flow<ActivationModel> =
        sendPhotoRegistrationFlow(file).flowOn(Dispatchers.IO)

    override fun sendPromocode(code: String): Flow<Any> = sendPromocodeFlow(code).flowOn(Dispatchers.IO)

    override fun sendRequestContactSmsCode(): Flow<Any> = sendRequestContactSmsCodeFlow().flowOn(Dispatchers.IO)

    override fun sendRequestSmsCode(): Flow<Any> = sendRequestSmsCodeFlow().flowOn(Dispatchers.IO)

    override fun sendSberAuthCode(code: String): Flow<ActivationModel> = sendSberAuthCodeFlow(code).flowOn(Dispatchers.IO)

    /**
     * Uses the same part name as sendSignature, but sends no options and returns an untyped
     * result.
     */
    override fun sendSellerSignature(file: File?): Flow<Any> {
        val downloadFile: MultipartBody.Part? = requestFile(key = KEY_SIGNATURE, file = file)
        return flow {
            emitSellerSignature(this@CardRepositoryImpl, downloadFile)
        }.flowOn(Dispatchers.IO)
    }

    override fun sendSignature(file: File?, options: List<OperatorModel.OptionModel>?): Flow<ActivationModel> {
        val downloadFile: MultipartBody.Part? = requestFile(key = KEY_SIGNATURE, file = file)
        // A null options list is replaced by an empty one before building, so the options body is
        // always created.
        val optionsBody: RequestBody = requestArray(value = ComplianceOptionRequest.buildRequestList(options ?: emptyList()))
        return flow {
            emitSignature(this@CardRepositoryImpl, downloadFile, optionsBody)
        }.flowOn(Dispatchers.IO)
    }

    override fun sendSmsCode(code: String): Flow<ActivationModel> = flow {
        emitSmsCode(this@CardRepositoryImpl, code)
    }.flowOn(Dispatchers.IO)

    /**
     * Both ids may be null, and they are forwarded unchanged.
     */
    override fun sendTariff(idRegion: Int?, idTariff: Int?): Flow<ActivationModel> = flow {
        emitTariff(this@CardRepositoryImpl, idRegion, idTariff)
    }.flowOn(Dispatchers.IO)

    /**
     * As with the other wrappers, no request is made until the flow is collected.
     */
    override fun unlinkEsim(): Flow<Any> = flow {
        emitUnlinkEsim(this@CardRepositoryImpl)
    }.flowOn(Dispatchers.IO)

}
