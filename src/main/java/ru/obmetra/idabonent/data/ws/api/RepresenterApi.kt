/*
 * Declares Retrofit endpoints for a sales representative and their sales points. Login takes two
 * steps: requestCodePhone sends a code, and confirmCodePhone checks it and returns the
 * representative, while logoutRepresenter ends the session. Sales points can be listed, created as
 * a multipart form, and updated in state or schedule. SIM cards are uploaded to a point or checked
 * by ICCID, and every point-level call identifies the point by its numeric salesPointID.
 */
package ru.obmetra.idabonent.data.ws.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import ru.obmetra.idabonent.data.ws.response.EmptyResponse
import ru.obmetra.idabonent.data.ws.response.representer.RepresenterResponse
import ru.obmetra.idabonent.data.ws.response.salepoint.SalePointListResponse
import ru.obmetra.idabonent.data.ws.response.salepoint.SalePointResponse
import ru.obmetra.idabonent.data.ws.response.salepoint.SalePointSimResponse

interface RepresenterApi {

    @GET("/sales-representative")
    suspend fun fetchRepresenter(): RepresenterResponse

    @GET("/sales-representative-sales-points")
    suspend fun fetchSalePointList(): SalePointListResponse

    @FormUrlEncoded
    @POST("/sales-representative-phone-code-send")
    suspend fun requestCodePhone(
            @Field("phone")
            phone: String
    ): EmptyResponse

    @FormUrlEncoded
    @POST("/sales-representative-phone-confirm")
    suspend fun confirmCodePhone(
            @Field("phone")
            phone: String,
            @Field("code")
            code: String
    ): RepresenterResponse

    @POST("/sales-representative-logout")
    suspend fun logoutRepresenter(): EmptyResponse

    /**
     * All ICCIDs travel in one form field as a single string.
     */
    @FormUrlEncoded
    @POST("/sales-representative-sales-point-SIM")
    suspend fun uploadSim(
            @Field("salesPointID")
            idPoint: Int,
            @Field("ICCIDs")
            iccIds: String
    ): EmptyResponse

    @GET("/sales-representative-sales-point-SIM")
    suspend fun fetchCheckSim(
            @Query("salesPointID")
            idPoint: Int,
            @Query("ICCID")
            iccId: String?,
            @Query("ICCIDFrom")
            fromIccId: String?,
            @Query("ICCIDTo")
            toIccId: String?
    ): SalePointSimResponse

    @Multipart
    @POST("/sales-representative-sales-point")
    suspend fun createSalePoint(
            @Part("phone")
            phone: RequestBody,
            @Part("code")
            code: RequestBody,
            @Part("email")
            email: RequestBody,
            @Part("title")
            title: RequestBody,
            @Part("ownerName")
            ownerName: RequestBody,
            @Part("address")
            address: RequestBody,
            @Part
            photoFile: MultipartBody.Part?,
            @Part("schedule")
            schedule: RequestBody
    ): EmptyResponse

    /**
     * Sends the numeric state id for the point and returns the point as updated by the server.
     */
    @FormUrlEncoded
    @POST("/sales-representative-sales-point-state")
    suspend fun updateSalePointState(
            @Field("salesPointID")
            idPoint: Int,
            @Field("salesPointStateID")
            idState: Int
    ): SalePointResponse

    /**
     * The schedule is sent as a single string under the same field name used by createSalePoint.
     */
    @FormUrlEncoded
    @POST("/sales-representative-sales-point-schedule")
    suspend fun updateSalePointSchedule(
            @Field("salesPointID")
            idPoint: Int,
            @Field("schedule")
            schedule: String
    ): SalePointResponse

    /**
     * request send verification sms message for activation sales point
     */
    @FormUrlEncoded
    @POST("/sales-representative-sales-point-phone-code-send")
    suspend fun requestSmsVerification(
            @Field("phone")
            phone: String
    ): EmptyResponse

}
