/*
 * Declares the Retrofit endpoints for the service request flow, each a suspend function that
 * returns the parsed body or throws on a non-2xx status. Read calls use GET, plain data goes as
 * form fields, and files go as multipart parts. Most submissions answer with ServiceResponse, so a
 * caller gets fresh state after each step. Paths start with a slash, so they resolve against the
 * host root of the base URL and drop any path the base URL carries.
 */
package ru.obmetra.idabonent.data.ws.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import ru.obmetra.idabonent.data.ws.response.EmptyResponse
import ru.obmetra.idabonent.data.ws.response.activation.service.ServiceResponse
import ru.obmetra.idabonent.data.ws.response.tariff.InvoiceTariffResponse
import ru.obmetra.idabonent.data.ws.response.tariff.TariffListResponse

interface ServiceApi {

    @GET("/service")
    suspend fun fetchService(): ServiceResponse

    @GET("/service-tariffs")
    suspend fun fetchTariffs(): TariffListResponse

    /**
     * This is a PUT with no parameters, so Retrofit sends it with an empty request body.
     */
    @PUT("/service-phone-code-send")
    suspend fun requestSmsCode(): EmptyResponse

    @FormUrlEncoded
    @POST("/service-phone-confirm")
    suspend fun requestSmsCodeConfirm(
        @Field("code") code: String,
    ): ServiceResponse

    /**
     * Retrofit leaves null arguments out of the form instead of sending empty strings, so a caller
     * can omit any of the four by passing null.
     */
    @FormUrlEncoded
    @POST("/service-company")
    suspend fun sendSelectedCompany(
        @Field("companyID") companyID: String?,
        @Field("deviceLatitude") device_latitude: Double?,
        @Field("deviceLongitude") device_longitude: Double?,
        @Field("IP") ip: String?,
    ): ServiceResponse

    @Multipart
    @POST("/service-photo")
    suspend fun sendPhoto(
        @Part photo: MultipartBody.Part?,
    ): ServiceResponse

    /**
     * Unnamed parts must be MultipartBody.Part values that already carry their own part name and
     * filename. Only typeDocument is required, and the other parts are dropped from the body when
     * null.
     */
    @Multipart
    @POST("/service-passport")
    suspend fun sendPassportData(
        @Part("document_data") documentData: RequestBody?,
        @Part("documenttypeid") typeDocument: RequestBody,
        @Part photoOneSideDocument: MultipartBody.Part?,
        @Part photoTwoSideDocument: MultipartBody.Part?,
        @Part faceDocumentFile: MultipartBody.Part?,
        @Part("MRZCode") mrzCode: RequestBody?,
    ): ServiceResponse

    /**
     * Both parameters default to null, so a caller can send just the address text or just the
     * photo.
     */
    @Multipart
    @POST("/service-passport-address")
    suspend fun sendPassportAddressData(
        @Part("address") address: RequestBody? = null,
        @Part photo: MultipartBody.Part? = null,
    ): ServiceResponse

    @Multipart
    @POST("/service-signature")
    suspend fun sendSignature(
        @Part photo: MultipartBody.Part?,
        @Part("contractOptions") options: RequestBody?,
    ): ServiceResponse

    @FormUrlEncoded
    @POST("/service-tariff")
    suspend fun sendTariff(
        @Field("tariffID") idTariff: Int?,
    ): ServiceResponse

    @FormUrlEncoded
    @POST("/service-address-check")
    suspend fun sendAddress(
        @Field("serviceTypeID") idTypeService: Int,
        @Field("address") address: String?,
        @Field("entrance") entrance: String?,
        @Field("floor") floor: String?,
        @Field("flat") flat: String?,
        @Field("fullName") fullName: String?,
        @Field("phone") phone: String?,
        @Field("email") email: String?,
        @Field("deviceLatitude") latitude: Double?,
        @Field("deviceLongitude") longitude: Double?,
    ): ServiceResponse

    /**
     * Unlike the other steps, creating a payment returns an InvoiceTariffResponse. The
     * confirmation call below takes an invoice ID as Int.
     */
    @POST("/service-payment")
    suspend fun sendCreatePayment(): InvoiceTariffResponse

    @PUT("/service-payment")
    @FormUrlEncoded
    suspend fun sendConfirmPayment(@Field("invoiceID") invoiceId: Int): ServiceResponse

    @FormUrlEncoded
    @POST("/service-sber-auth")
    suspend fun sendAuthCodeSber(
        @Field("authCode") code: String,
    ): ServiceResponse

    @FormUrlEncoded
    @POST("/service-phone")
    suspend fun sendEmailOrPhone(
        @Field("email") email: String?,
        @Field("phone") phone: String?,
    ): ServiceResponse
}
