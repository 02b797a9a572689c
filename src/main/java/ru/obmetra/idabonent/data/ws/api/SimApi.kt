/*
 * Declares the Retrofit endpoints for the activation flow, each a suspend function that returns
 * the parsed body or throws on a non-2xx status. GETs load lookup lists (regions, countries,
 * operators and tariffs) with optional query filters. Form posts carry codes and choices, and
 * multipart posts upload document, signature and barcode data. Most steps return
 * ActivationResponse, while side actions such as code sending, promo codes and unlinking return
 * EmptyResponse. The LongParameterList suppression covers multipart methods that take up to seven
 * parameters.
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
import retrofit2.http.Query
import ru.obmetra.idabonent.data.ws.response.EmptyResponse
import ru.obmetra.idabonent.data.ws.response.activation.card.ActivationResponse
import ru.obmetra.idabonent.data.ws.response.activation.card.GosuslugiResponse
import ru.obmetra.idabonent.data.ws.response.operator.CountryListResponse
import ru.obmetra.idabonent.data.ws.response.operator.OperatorListResponse
import ru.obmetra.idabonent.data.ws.response.tariff.InvoiceTariffResponse
import ru.obmetra.idabonent.data.ws.response.tariff.RegionListResponse
import ru.obmetra.idabonent.data.ws.response.tariff.TariffListResponse

@Suppress("LongParameterList")
interface SimApi {

    @GET("/activation")
    suspend fun fetchActivation(): ActivationResponse

    @GET("/activation-esia")
    suspend fun fetchStateButtonGosuslugi(): GosuslugiResponse

    @GET("/activation-regions")
    suspend fun fetchFilterRegionList(): RegionListResponse

    /**
     * This builds the same request as fetchAllRegionList below, with the same path and the same
     * single countryID query.
     */
    @GET("/activation-eSIM-regions")
    suspend fun fetchNewRegions(@Query("countryID") idCountry: Int): RegionListResponse

    @GET("/activation-eSIM-regions")
    suspend fun fetchAllRegionList(
        @Query("countryID") idCountry: Int,
    ): RegionListResponse

    @GET("/activation-eSIM-countries")
    suspend fun fetchCountries(): CountryListResponse

    /**
     * Both filters default to null, and Retrofit leaves null query values out, so calling with no
     * arguments requests the list with no filters.
     */
    @GET("/activation-eSIM-operators")
    suspend fun fetchOperators(
        @Query("countryID") idCountry: Int? = null,
        @Query("regionID") idRegion: Int? = null,
    ): OperatorListResponse

    @GET("/activation-tariffs")
    suspend fun fetchTariffs(
        @Query("regionID") idRegion: Int? = null,
    ): TariffListResponse

    /**
     * Email and phone are required, while a null latitude or longitude is left out of the form.
     * These field names use underscores, unlike most other names in this interface.
     */
    @FormUrlEncoded
    @POST("/activation")
    suspend fun createActivation(
        @Field("contactEmail") email: String,
        @Field("contactPhone") phone: String,
        @Field("device_latitude") latitude: Double?,
        @Field("device_longitude") longitude: Double?,
    ): ActivationResponse

    @FormUrlEncoded
    @POST("/activation-operator")
    suspend fun sendOperator(
        @Field("countryID") idCountry: Int,
        @Field("operatorID") idOperator: Int,
    ): ActivationResponse

    @FormUrlEncoded
    @POST("/activation-eSIM")
    suspend fun sendEsimTariff(
        @Field("regionID") idRegion: Int,
        @Field("tariffID") tariffID: Int,
    ): ActivationResponse

    /**
     * Here code confirmation is a PUT, whereas requestContactSmsCodeConfirm and
     * requestPartnerCodeConfirm below use POST.
     */
    @FormUrlEncoded
    @PUT("/activation-phone-confirm")
    suspend fun requestSmsCodeConfirm(
        @Field("code") code: String,
    ): ActivationResponse

    /**
     * This takes no parameters, so Retrofit sends the PUT with an empty body.
     */
    @PUT("/activation-phone-code-send")
    suspend fun requestSmsCode(): EmptyResponse

    /**
     * This has the same shape as the passport upload in ServiceApi, plus an optional sellerID
     * part. typeDocument is the only non-null part, and null parts are left out of the multipart
     * body.
     */
    @Multipart
    @POST("/activation-passport")
    suspend fun sendPassportData(
        @Part("document_data") documentData: RequestBody?,
        @Part("documenttypeid") typeDocument: RequestBody,
        @Part photoOneSideDocument: MultipartBody.Part?,
        @Part photoTwoSideDocument: MultipartBody.Part?,
        @Part faceDocumentFile: MultipartBody.Part?,
        @Part("MRZCode") mrzCode: RequestBody?,
        @Part("sellerID") idSeller: RequestBody?,
    ): ActivationResponse

    @Multipart
    @POST("/activation-passport-address")
    suspend fun sendPassportAddressData(
        @Part("address") address: RequestBody? = null,
        @Part photo: MultipartBody.Part? = null,
    ): ActivationResponse

    /**
     * Here options is non-null, so the contractOptions part is always present, while a null photo
     * is dropped.
     */
    @Multipart
    @POST("/activation-signature")
    suspend fun sendSignature(
        @Part photo: MultipartBody.Part?,
        @Part("contractOptions") options: RequestBody,
    ): ActivationResponse

    @Multipart
    @POST("/activation-photo")
    suspend fun sendPhoto(
        @Part photo: MultipartBody.Part?,
    ): ActivationResponse

    /**
     * This is sent as a PUT, and either ID may be null, in which case that field is left out of
     * the form.
     */
    @FormUrlEncoded
    @PUT("/activation-tariff")
    suspend fun sendTariff(
        @Field("regionID") idRegion: Int?,
        @Field("tariffID") idTariff: Int?,
    ): ActivationResponse

    @POST("/activation-payment")
    suspend fun sendCreatePayment(): InvoiceTariffResponse

    @PUT("/activation-payment")
    @FormUrlEncoded
    suspend fun sendConfirmPayment(@Field("invoiceID") invoiceId: Int): ActivationResponse

    @FormUrlEncoded
    @POST("/sber-auth")
    suspend fun sendAuthCodeSber(
        @Field("authCode") code: String,
    ): ActivationResponse

    @FormUrlEncoded
    @POST("/activation-promo-code")
    suspend fun sendPromocode(
        @Field("code") code: String,
    ): EmptyResponse

    @POST("/activation-promo-code-delete")
    suspend fun deletePromocode(): EmptyResponse

    @Multipart
    @POST("/activation-seller-signature")
    suspend fun sendSellerSignature(
        @Part photo: MultipartBody.Part?,
    ): EmptyResponse

    @POST("/activation-eSIM-unlink")
    suspend fun unlinkEsim(): EmptyResponse

    /**
     * The coordinates travel as RequestBody parts rather than numbers, so the caller must turn
     * them into text bodies before the call.
     */
    @Multipart
    @POST("/activation-iccid")
    suspend fun sendBarcode(
        @Part("ICCID") iccIdBody: RequestBody,
        @Part fileBody: MultipartBody.Part?,
        @Part("device_latitude") latitudeBody: RequestBody?,
        @Part("device_longitude") longitudeBody: RequestBody?,
    ): ActivationResponse

    @Multipart
    @POST("/activation-additional-data")
    suspend fun sendMissingData(
        @Part("document_data") documentData: RequestBody?,
    ): ActivationResponse

    @FormUrlEncoded
    @POST("/activation-contact-phone-confirm")
    suspend fun requestContactSmsCodeConfirm(
        @Field("code") code: String,
    ): ActivationResponse

    @FormUrlEncoded
    @POST("/activation-partner-order-confirm")
    suspend fun requestPartnerCodeConfirm(
        @Field("code") code: String,
    ): ActivationResponse

    /**
     * Unlike requestSmsCode, this code request is a POST. Both take no parameters and return
     * EmptyResponse.
     */
    @POST("/activation-contact-phone-code-send")
    suspend fun requestContactSmsCode(): EmptyResponse
}
