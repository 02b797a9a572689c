/*
 * Declares the session endpoints. Creation posts a request object through the configured body
 * converter, while two separate PUTs to the same /appsession path each update a single form field.
 */
package ru.obmetra.idabonent.data.ws.api

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import ru.obmetra.idabonent.data.ws.request.AppSessionRequest
import ru.obmetra.idabonent.data.ws.response.EmptyResponse
import ru.obmetra.idabonent.data.ws.response.session.AppSessionResponse
import ru.obmetra.idabonent.data.ws.response.session.ScopeSessionResponse

interface SessionApi {

    @POST("/appsession")
    suspend fun createSession(@Body params: AppSessionRequest): AppSessionResponse

    @PUT("/appsession")
    @FormUrlEncoded
    suspend fun updateSession(@Field("appVersion") appVersionCode: String): AppSessionResponse

    @GET("/connection-config")
    suspend fun fetchScopeSession(@Query("partnerID") idPartner: Int): ScopeSessionResponse

    /**
     * This shares the PUT /appsession path with updateSession but sends only the push token field,
     * so the two updates are independent requests.
     */
    @PUT("/appsession")
    @FormUrlEncoded
    suspend fun updatePushToken(@Field("pushTokenAndroid") token: String): EmptyResponse
}
