/*
 * Declares the activation data contract as methods that return a Flow: lookups of countries,
 * operators, regions and tariffs, plus send methods that submit a step and usually return the
 * resulting ActivationModel. Seven methods are abstract. Every other method defaults to
 * emptyFlow(), so an implementation that does not override one returns a flow that completes
 * without emitting anything, and collectors waiting for a value get none.
 */
package ru.obmetra.idabonent.domain.contract.repository

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.EsiaDataModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.domain.model.operator.OperatorModel
import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel
import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel

interface CardRepository : BaseRepository {
    fun fetchCountries(): Flow<List<SelectCountryModel>>
    fun fetchOperators(idCountry: Int, idRegion: Int): Flow<List<SelectOperatorModel>>
    /**
     * Unlike fetchCountries and fetchOperators, the emitted list is nullable, so collectors must
     * tell null apart from an empty list.
     */
    fun fetchAllRegionList(idCountry: Int): Flow<List<SelectRegionModel>?>
    /**
     * Takes no country id, unlike fetchAllRegionList. By default it emits nothing at all, not an
     * empty list.
     */
    fun fetchFilterRegionList(): Flow<List<SelectRegionModel>> = emptyFlow()
    fun fetchNewRegions(idCountry: Int): Flow<List<SelectRegionModel>> = emptyFlow()

    /**
     * idRegion defaults to null, so fetchTariffs() with no argument compiles. How null is handled
     * is left to the implementation.
     */
    fun fetchTariffs(idRegion: Int? = null): Flow<List<SelectTariffModel>> = emptyFlow()
    /**
     * Both ids are required here, unlike sendTariff, where both are nullable.
     */
    fun sendEsimTariff(idRegion: Int, idTariff: Int): Flow<ActivationModel> = emptyFlow()
    fun fetchEsimActivationWithCurrentTariff(): Flow<ActivationModel> = emptyFlow()

    fun fetchActivation(): Flow<ActivationModel> = emptyFlow()
    /**
     * Nullable counterpart of fetchActivation, so an implementation may emit null as a value. The
     * default emits nothing, which is not the same as emitting null.
     */
    fun fetchNullableActivation(): Flow<ActivationModel?> = emptyFlow()

    /**
     * The element type is Any, so the arrival of an emission carries no typed result for the
     * caller.
     */
    fun deletePromocode(): Flow<Any> = emptyFlow()

    fun fetchActivationWithCurrentTariff(): Flow<ActivationModel> = emptyFlow()
    /**
     * Abstract, like fetchCountries, fetchOperators, fetchAllRegionList, sendOperator and both
     * contact SMS methods, so every implementation must supply it.
     */
    fun fetchActivationWithCurrentOperator(): Flow<ActivationModel>

    fun fetchGosuslugiButtonState(): Flow<EsiaDataModel> = emptyFlow()

    fun sendSberAuthCode(code: String): Flow<ActivationModel> = emptyFlow()
    /**
     * mrzCode, idType and fields are required, while each of the three files and idSeller may be
     * null.
     */
    fun confirmDataDocument(mrzCode: String, idType: Int, fields: List<FieldOutModel>, oneSideDocumentFile: File?, twoSideDocumentFile: File?, faceDocumentFile: File?, idSeller: Int?): Flow<ActivationModel> = emptyFlow()

    fun sendDataRegistration(file: File?, address: String?): Flow<ActivationModel> = emptyFlow()
    fun sendCreateInvoice(): Flow<InvoiceModel> = emptyFlow()
    fun sendConfirmPayment(id: Int): Flow<ActivationModel> = emptyFlow()

    fun sendRequestSmsCode(): Flow<Any> = emptyFlow()
    fun sendSmsCode(code: String): Flow<ActivationModel> = emptyFlow()

    fun sendOperator(idCountry: Int, idOperator: Int): Flow<ActivationModel>
    /**
     * idRegion has a default but idTariff after it has none. To keep idRegion null, the caller
     * passes idTariff by name, as in sendTariff(idTariff = 5), or gives both positionally.
     */
    fun sendTariff(idRegion: Int? = null, idTariff: Int?): Flow<ActivationModel> = emptyFlow()

    /**
     * Coordinates are nullable, so an activation can be created without a location.
     */
    fun createActivation(phone: String, email: String, latitude: Double?, longitude: Double?): Flow<ActivationModel> = emptyFlow()
    fun sendBarcode(iccId: String, file: File, latitude: Double?, longitude: Double?): Flow<ActivationModel> = emptyFlow()
    fun sendBestPhoto(file: File): Flow<ActivationModel> = emptyFlow()
    fun sendSellerSignature(file: File?): Flow<Any> = emptyFlow()
    fun sendPhotoRegistration(file: File?): Flow<ActivationModel> = emptyFlow()
    fun sendSignature(file: File?, options: List<OperatorModel.OptionModel>?): Flow<ActivationModel> = emptyFlow()

    /**
     * Abstract pair with sendRequestContactSmsCode. Requesting returns Flow<Any>, while sending
     * the code returns an ActivationModel.
     */
    fun sendContactSmsCode(code: String): Flow<ActivationModel>
    fun sendRequestContactSmsCode(): Flow<Any>

    fun sendPromocode(code: String): Flow<Any> = emptyFlow()
    fun sendOrderCode(code: String): Flow<ActivationModel> = emptyFlow()
    fun sendMissingData(data: List<FieldOutModel>): Flow<ActivationModel> = emptyFlow()

    fun unlinkEsim(): Flow<Any> = emptyFlow()
}
