/*
 * Declares the support chat endpoints. Three GET variants share the /chat-messages path and differ
 * only in their query parameters. A PUT marks messages as read, and a multipart post carries text
 * and an optional file.
 */
package ru.obmetra.idabonent.data.ws.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import ru.obmetra.idabonent.data.ws.response.EmptyResponse
import ru.obmetra.idabonent.data.ws.response.support.MessageChatListResponse

interface SupportApi {

    @GET("/chat-messages")
    suspend fun fetchChatMessages(): MessageChatListResponse

    /**
     * The page argument goes out under the query name offset, and pageSize goes out as limit.
     */
    @GET("/chat-messages")
    suspend fun fetchChatMessages(@Query("offset") page: Int, @Query("limit") pageSize: Int): MessageChatListResponse

    @GET("/chat-messages")
    suspend fun fetchEarlierChatMessages(
        @Query("earliestChatMessageID") earliestChatMessageID: Int,
    ): MessageChatListResponse

    @PUT("/chat-messages-read")
    suspend fun sendNotifyReadMessages(): EmptyResponse

    /**
     * Either part may be null, and a null part is dropped from the body.
     */
    @Multipart
    @POST("/chat-message")
    suspend fun sendChatMessage(
        @Part("body") messageRequest: RequestBody?,
        @Part fileRequest: MultipartBody.Part?,
    ): EmptyResponse
}
