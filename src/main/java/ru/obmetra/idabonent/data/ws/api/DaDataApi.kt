/*
 * Declares endpoints on the DaData suggestions service. The same DaDataRequest body is posted to
 * suggest full names, addresses, organisations (party) and passport issuing units (fms_unit), and
 * to look up delivery data. The paths are absolute, so they resolve against the host of whatever
 * Retrofit instance builds this interface.
 */
package ru.obmetra.idabonent.data.ws.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.obmetra.idabonent.data.ws.request.dadata.DaDataRequest
import ru.obmetra.idabonent.data.ws.response.dadata.DaDataAddressListResponse
import ru.obmetra.idabonent.data.ws.response.dadata.DaDataCodeListResponse
import ru.obmetra.idabonent.data.ws.response.dadata.DaDataDeliveryResponse
import ru.obmetra.idabonent.data.ws.response.dadata.DaDataInnListResponse
import ru.obmetra.idabonent.data.ws.response.dadata.DaDataNameListResponse

interface DaDataApi {

    @POST("/suggestions/api/4_1/rs/suggest/fio")
    suspend fun filterName(
            @Body
            request: DaDataRequest
    ): DaDataNameListResponse

    @POST("/suggestions/api/4_1/rs/suggest/address")
    suspend fun filterAddress(
            @Body
            request: DaDataRequest
    ): DaDataAddressListResponse

    @POST("/suggestions/api/4_1/rs/suggest/party")
    suspend fun filterInn(
            @Body
            request: DaDataRequest
    ): DaDataInnListResponse

    @POST("/suggestions/api/4_1/rs/suggest/fms_unit")
    suspend fun filterIssuedBy(
            @Body
            request: DaDataRequest
    ): DaDataCodeListResponse

    /**
     * Uses findById instead of suggest, so the request looks a record up by its identifier instead
     * of matching partial text.
     */
    @POST("/suggestions/api/4_1/rs/findById/delivery")
    suspend fun checkCdekDelivery(
            @Body
            request: DaDataRequest
    ): DaDataDeliveryResponse

}
