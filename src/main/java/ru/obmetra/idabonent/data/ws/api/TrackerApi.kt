/*
 * Declares one endpoint that posts a single form field. A null value leaves the field out.
 */
package ru.obmetra.idabonent.data.ws.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.obmetra.idabonent.data.ws.response.EmptyResponse

interface TrackerApi {

    @FormUrlEncoded
    @POST("/not-valid-response")
    suspend fun sendReport(@Field("response") response: String?): EmptyResponse
}
