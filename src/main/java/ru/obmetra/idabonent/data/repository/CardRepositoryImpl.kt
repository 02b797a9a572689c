package ru.obmetra.idabonent.data.repository

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.MultipartBody
import okhttp3.RequestBody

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
 * Each public method returns a cold flow that emits a single value. The request runs only when the
 * flow is collected, and runs again on each new collection. flowOn moves that work to
 * Dispatchers.IO whatever context the collector uses. Exceptions from the api or a mapper reach
 * the collector.
 */
@ExperimentalCoroutinesApi
class CardRepositoryImpl(
    private val api: SimApi,
    private val cardMapper: CardMapper,
    private val invoiceTariffMapper: InvoiceTariffMapper,
    private val selectCountryMapper: SelectCountryMapper,
    private val selectOperatorMapper: SelectOperatorMapper,
    private val selectRegionMapper: SelectRegionMapper,
    private val selectTariffMapper: SelectTariffMapper
) : CardRepository{

    /**
     * Multipart part names and label postfixes. KEY_BEST_PHOTO is shared by sendBestPhoto and
     * sendPhotoRegistration.
     */
    companion object {
        private const val KEY_SIGNATURE = "signature"
        private const val KEY_BEST_PHOTO = "photo"
        private const val KEY_REGISTRATION_PHOTO = "document_file_address"
        private const val KEY_BARCODE_FILE = "ICCIDFile"
        private const val KEY_DOCUMENT_FILE_ONE_SIDE = "document_file"
        private const val KEY_DOCUMENT_FILE_TWO_SIDE = "document_file2"
        private const val KEY_DOCUMENT_FILE_FACE = "photo_document"

        private const val POSTFIX_EX = "_EX"
        private const val POSTFIX_MRZ = "_MRZ"
        private const val POSTFIX_FORMATTED = "_FORMATTED"
    }

    // Maps each field's label to its text; postfixed labels are cut back to the part before the first "_".
    private fun buildRequestDocumentData(fields: List<FieldOutModel>): RequestBody {
        // Labels that collapse to the same key overwrite each other, so the later field in the
        // list wins. Key order in the body follows HashMap, not the list.
        val map = HashMap<String, String?>()
        fields.forEach { field ->
            var label = field.type.label
            // contains matches a postfix anywhere in the label, not only at its end.
            if (label.contains(POSTFIX_MRZ) || label.contains(POSTFIX_FORMATTED) || label.contains(POSTFIX_EX)) {
                // The cut is at the first "_", so "BIRTH_DATE_MRZ" becomes "BIRTH", not
                // "BIRTH_DATE".
                label = label.substring(0, label.indexOf("_"))
            }
            map[label] = field.text
        }
        return requestObject(map)
    }

    private suspend fun fetchAndParseActivationAndOperator(): ActivationResponse = api.fetchActivation()

    // Loads the activation and fills in its selected tariff and region from the current lists.
    private suspend fun fetchAndParseActivationAndTariff(): ActivationResponse {
        // These three calls run one after another. If any of them throws, no tariff or region is
        // set.
        val response = api.fetchActivation()
        val activation = response.data
        val tariffs = api.fetchTariffs().data
        val regions = api.fetchFilterRegionList().data
        // The response object is changed in place before it is mapped. find keeps the first match.
        // When nothing matches, or the activation data is null, selectTariff stays as the server
        // sent it.
        tariffs?.find { activation?.data?.idTariff == it.idTariff }?.let { tariff ->
            activation?.data?.selectTariff = tariff
        }
        regions?.find { activation?.data?.idRegion == it.idRegion }?.let { region ->
            activation?.data?.selectRegion = region
        }
        return response
    }

    // Fills in the selected tariff (from the tariffs of the activation's region) and the selected region.
    private suspend fun parseEsimActivationAndTariffAndRegion(response: ActivationResponse): ActivationResponse {
        val activation = response.data
        // Tariffs are asked for the activation's own region, and a null idRegion is passed on as
        // null. Regions come from the filter list, as in fetchAndParseActivationAndTariff.
        val tariffs = api.fetchTariffs(activation?.data?.idRegion).data
        val regions = api.fetchFilterRegionList().data
        // Same rules as in fetchAndParseActivationAndTariff: first match wins and nothing is set
        // on no match.
        tariffs?.find { activation?.data?.idTariff == it.idTariff }?.let { tariff ->
            activation?.data?.selectTariff = tariff
        }
        regions?.find { activation?.data?.idRegion == it.idRegion }?.let { region ->
            activation?.data?.selectRegion = region
        }
        return response
    }

    override fun confirmDataDocument(
        mrzCode: String,
        idType: Int,
        fields: List<FieldOutModel>,
        oneSideDocumentFile: File?,
        twoSideDocumentFile: File?,
        faceDocumentFile: File?,
        idSeller: Int?
    ): Flow<ActivationModel> = flow {
        // The string template turns a null idSeller into the text "null" rather than omitting it.
        emit(
            api.confirmDataDocument(
                fieldsJson = buildRequestDocumentData(fields = fields),
                idType = requestValue(value = idType.toString()),
                downloadFileOne = requestFile(
                    key = KEY_DOCUMENT_FILE_ONE_SIDE,
                    file = oneSideDocumentFile
                ),
                downloadFileFour = requestFile(
                    key = KEY_DOCUMENT_FILE_TWO_SIDE,
                    file = twoSideDocumentFile
                ),
                downloadFileThree = requestFile(
                    key = KEY_DOCUMENT_FILE_FACE,
                    file = faceDocumentFile
                ),
                mrz = requestValue(value = mrzCode),
                idSeller = requestValue(value = "$idSeller")
            ).let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun createActivation(
        phone: String,
        email: String,
        latitude: Double?,
        longitude: Double?
    ): Flow<ActivationModel> = flow {
        emit(
            api.createActivation(
                jsonBody = jsonArray(
                    value = object {
                        val phone = phone
                        val email = email
                        val lat = latitude
                        val lon = longitude
                    }
                )
            ).let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun deletePromocode(): Flow<Any> = flow {
        emit(
            api.deletePromocode()
        )
    }.flowOn(Dispatchers.IO)

    override fun fetchActivation(): Flow<ActivationModel> = flow {
        emit(
            api.fetchActivation().let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    /**
     * This calls fetchActivation through fetchAndParseActivationAndOperator, which adds nothing to
     * the response.
     */
    override fun fetchActivationWithCurrentOperator(): Flow<ActivationModel> = flow {
        emit(
            fetchAndParseActivationAndOperator().let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun fetchActivationWithCurrentTariff(): Flow<ActivationModel> = flow {
        emit(
            fetchAndParseActivationAndTariff().let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun fetchAllRegionList(idCountry: Int): Flow<List<SelectRegionModel>> = flow {
        emit(
            api.fetchAllRegionList(idCountry = idCountry).map(transform = selectRegionMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun fetchCountries(): Flow<List<SelectCountryModel>> = flow {
        emit(
            api.fetchCountries().map(transform = selectCountryMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    /**
     * The activation is fetched first because its idRegion selects which tariffs are loaded.
     */
    override fun fetchEsimActivationWithCurrentTariff(): Flow<ActivationModel> = flow {
        emit(
            parseEsimActivationAndTariffAndRegion(api.fetchActivation()).let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun fetchFilterRegionList(): Flow<List<SelectRegionModel>> = flow {
        emit(
            api.fetchFilterRegionList().map(transform = selectRegionMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun fetchGosuslugiButtonState(): Flow<EsiaDataModel> = flow {
        emit(
            api.fetchGosuslugiButtonState()
        )
    }.flowOn(Dispatchers.IO)

    override fun fetchNewRegions(idCountry: Int): Flow<List<SelectRegionModel>> = flow {
        emit(
            api.fetchNewRegions(idCountry = idCountry).map(transform = selectRegionMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun fetchNullableActivation(): Flow<ActivationModel> = flow {
        emit(
            api.fetchNullableActivation().let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun fetchOperators(idCountry: Int, idRegion: Int): Flow<List<SelectOperatorModel>> = flow {
        emit(
            api.fetchOperators(idCountry = idCountry, idRegion = idRegion).map(transform = selectOperatorMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun fetchTariffs(idRegion: Int?): Flow<List<SelectTariffModel>> = flow {
        emit(
            api.fetchTariffs(idRegion = idRegion).map(transform = selectTariffMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun sendBarcode(
        iccId: String,
        file: File,
        latitude: Double?,
        longitude: Double?
    ): Flow<ActivationModel> = flow {
        // A null latitude or longitude reaches requestValue as null, not as the text "null".
        emit(
            api.sendBarcode(
                iccId = requestValue(value = iccId),
                downloadFile = requestFile(key = KEY_BARCODE_FILE, file = file),
                lat = requestValue(value = latitude?.toString()),
                lon = requestValue(value = longitude?.toString())
            ).let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun sendBestPhoto(file: File): Flow<ActivationModel> = flow {
        emit(
            api.sendBestPhoto(
                downloadFile = requestFile(key = KEY_BEST_PHOTO, file = file)
            ).let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun sendConfirmPayment(id: Int): Flow<ActivationModel> = flow {
        emit(
            api.sendConfirmPayment(
                id = requestValue(value = id.toString())
            ).let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun sendContactSmsCode(code: String): Flow<ActivationModel> = flow {
        emit(
            api.sendContactSmsCode(jsonBody = jsonArray(value = object { var codesms = code }))
                .let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun sendCreateInvoice(): Flow<InvoiceModel> = flow {
        emit(
            api.sendCreateInvoice().let(block = invoiceTariffMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun sendDataRegistration(file: File?, address: String?): Flow<ActivationModel> {
        // Both parts are built when this method is called, before the flow is collected. Problems
        // with the file therefore surface at the call rather than in the collector.
        val downloadFile: MultipartBody.Part? = requestFile(key = KEY_REGISTRATION_PHOTO, file = file)
        val addressBody: RequestBody = requestValue(value = address)
        return flow {
            emit(
                api.sendDataRegistration(
                    address = addressBody,
                    downloadFile = downloadFile
                ).let(block = cardMapper::transformFrom)
            )
        }.flowOn(Dispatchers.IO)
    }

    override fun sendEsimTariff(idRegion: Int, idTariff: Int): Flow<ActivationModel> = flow {
        emit(
            api.sendEsimTariff(jsonBody = jsonArray(value = object {
                val id_tarif = idTariff
                val id_region = idRegion
            })).let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    /**
     * The field models go to jsonArray as they are. Labels are not trimmed here the way
     * buildRequestDocumentData trims them.
     */
    override fun sendMissingData(data: List<FieldOutModel>): Flow<ActivationModel> = flow {
        emit(
            api.sendMissingData(jsonBody = jsonArray(value = data)).let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun sendOperator(idCountry: Int, idOperator: Int): Flow<ActivationModel> = flow {
        emit(
            api.sendOperator(jsonBody = jsonArray(value = object {
                val id_country = idCountry
                val id_oper = idOperator
            })).let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun sendOrderCode(code: String): Flow<ActivationModel> = flow {
        emit(
            api.sendOrderCode(jsonBody = jsonArray(value = object {
                val mob_code: String = code
            })).let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun sendPhotoRegistration(file: File?): Flow<ActivationModel> = flow {
        emit(
            api.sendPhotoRegistration(
                downloadFile = requestFile(key = KEY_BEST_PHOTO, file = file)
            ).let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun sendPromocode(code: String): Flow<Any> = flow {
        emit(
            api.sendPromocode(
                jsonArray(value = object { val ref_code = code })
            )
        )
    }.flowOn(Dispatchers.IO)

    override fun sendRequestContactSmsCode(): Flow<Any> = flow {
        // An object with no properties still gives jsonArray a body to send.
        emit(
            api.sendRequestContactSmsCode(jsonBody = jsonArray(value = object { }))
        )
    }.flowOn(Dispatchers.IO)

    override fun sendRequestSmsCode(): Flow<Any> = flow {
        emit(
            api.sendRequestSmsCode()
        )
    }.flowOn(Dispatchers.IO)

    override fun sendSberAuthCode(code: String): Flow<ActivationModel> = flow {
        emit(
            api.sendSberAuthCode(jsonBody = jsonArray(value = object {
                var sber_id_auth = code
            })).let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun sendSellerSignature(file: File?): Flow<Any> {
        // Built when the method is called, not on collection, the same as in sendDataRegistration.
        val downloadFile: MultipartBody.Part? = requestFile(key = KEY_SIGNATURE, file = file)
        return flow {
            emit(
                api.sendSellerSignature(
                    downloadFile = downloadFile
                )
            )
        }.flowOn(Dispatchers.IO)
    }

    override fun sendSignature(file: File?, options: List<OperatorModel.OptionModel>?): Flow<ActivationModel> {
        val downloadFile: MultipartBody.Part? = requestFile(key = KEY_SIGNATURE, file = file)
        // Null options are sent as an empty list, so the options part is always present. Like the
        // file part, it is built before collection.
        val optionsBody: RequestBody = requestArray(value = ComplianceOptionRequest.buildRequestList(options ?: emptyList()))
        return flow {
            emit(
                api.sendSignature(
                    downloadFile = downloadFile,
                    options = optionsBody
                ).let(block = cardMapper::transformFrom)
            )
        }.flowOn(Dispatchers.IO)
    }

    override fun sendSmsCode(code: String): Flow<ActivationModel> = flow {
        emit(
            api.sendSmsCode(jsonBody = jsonArray(value = object { var codesms = code }))
                .let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    /**
     * Unlike sendEsimTariff, both ids may be null and are handed to jsonArray as null.
     */
    override fun sendTariff(idRegion: Int?, idTariff: Int?): Flow<ActivationModel> = flow {
        emit(
            api.sendTariff(jsonBody = jsonArray(value = object {
                val id_tarif = idTariff
                val id_region = idRegion
            })).let(block = cardMapper::transformFrom)
        )
    }.flowOn(Dispatchers.IO)

    override fun unlinkEsim(): Flow<Any> = flow {
        emit(
            api.unlinkEsim()
        )
    }.flowOn(Dispatchers.IO)

}
