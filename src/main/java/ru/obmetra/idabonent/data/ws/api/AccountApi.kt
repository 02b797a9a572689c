/*
 * Declares Retrofit endpoints for customer identification. A GET fetches the current check, a POST
 * sends the confirmation decision as a body serialized by the configured converter, and a
 * form-encoded POST sends a code together with the id of the identification being confirmed.
 */
package ru.obmetra.idabonent.data.ws.api

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import ru.obmetra.idabonent.data.ws.request.account.AccountConfirmRequest
import ru.obmetra.idabonent.data.ws.response.EmptyResponse
import ru.obmetra.idabonent.data.ws.response.account.AccountCheckResponse
import ru.obmetra.idabonent.data.ws.response.account.AccountConfirmResponse

interface AccountApi {

    @GET("/customer-identification")
    suspend fun fetchAccountCheck(): AccountCheckResponse

    @POST("/customer-identification")
    suspend fun sendResolutionAccountConfirm(
            @Body
            request: AccountConfirmRequest
    ): AccountConfirmResponse

    /**
     * Form-encoded, so idConfirm is sent as its decimal text alongside the code.
     */
    @FormUrlEncoded
    @POST("/customer-identification-confirm")
    suspend fun requestAccountConfirm(
            @Field("activationCustomerIdentificationID")
            idConfirm: Int,
            @Field("code")
            code: String
    ): EmptyResponse

}
