/*
 * Form-encoded PUT endpoints for number porting during activation. They set the transfer date,
 * send a confirmation code to a phone, and then confirm that code for the same phone; only the
 * confirmation step returns data, as MnpResponse.
 */
package ru.obmetra.idabonent.data.ws.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.PUT
import ru.obmetra.idabonent.data.ws.response.EmptyResponse
import ru.obmetra.idabonent.data.ws.response.activation.MnpResponse

interface MnpApi {

    @FormUrlEncoded
    @PUT("/activation-mnp-date")
    suspend fun requestTransferDate(
            @Field("MNPDate")
            date: String
    ): EmptyResponse

    @FormUrlEncoded
    @PUT("/activation-mnp-phone-code-send")
    suspend fun requestConfirmPhone(
            @Field("phone")
            phone: String
    ): EmptyResponse

    @FormUrlEncoded
    @PUT("/activation-mnp-phone-confirm")
    suspend fun requestConfirmCode(
            @Field("code")
            code: String,
            @Field("phone")
            phone: String
    ): MnpResponse

}
