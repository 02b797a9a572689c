/*
 * Retrofit endpoint that loads the FAQ content for support.
 */
package ru.obmetra.idabonent.data.ws.api

import retrofit2.http.GET
import ru.obmetra.idabonent.data.ws.response.support.FaqResponse

interface FaqApi {

    @GET("/faq")
    suspend fun getFaq(): FaqResponse
}
