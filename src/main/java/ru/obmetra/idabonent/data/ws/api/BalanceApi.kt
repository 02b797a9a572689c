/*
 * Retrofit endpoint that requests a balance top-up invoice, sending the phone and the amount as
 * query strings.
 */
package ru.obmetra.idabonent.data.ws.api

import retrofit2.http.GET
import retrofit2.http.Query
import ru.obmetra.idabonent.data.ws.response.balance.InvoiceBalanceResponse

interface BalanceApi {

    @GET("/balance-replenishment")
    suspend fun createInvoice(
            @Query("phone")
            phone: String,
            @Query("value")
            value: String
    ): InvoiceBalanceResponse
}
