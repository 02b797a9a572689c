/*
 * Declares Retrofit endpoints for seller identification. A seller is fetched by the code query
 * taken from idBarcode, or authorised either by phone (requestCode sends a code and
 * authorizeByPhoneConfirm checks it) or by uploading a photo as a multipart part. Both
 * authorisation routes return SellerResponse.
 */
package ru.obmetra.idabonent.data.ws.api

import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import ru.obmetra.idabonent.data.ws.response.EmptyResponse
import ru.obmetra.idabonent.data.ws.response.seller.SellerResponse

interface SellerApi {

    @GET("/seller")
    suspend fun fetchSeller(@Query("code") idBarcode: String): SellerResponse

    @FormUrlEncoded
    @POST("/seller-phone-code-send")
    suspend fun requestCode(
            @Field("phone")
            phone: String
    ): EmptyResponse

    @FormUrlEncoded
    @POST("/seller-phone-confirm")
    suspend fun authorizeByPhoneConfirm(
            @Field("code")
            code: String,
            @Field("phone")
            phone: String
    ): SellerResponse

    @Multipart
    @POST("/seller-authorize")
    suspend fun authorizeByPhoto(
            @Part
            fileRequestBody: MultipartBody.Part?
    ): SellerResponse
}
