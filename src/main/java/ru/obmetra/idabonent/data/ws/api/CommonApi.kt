/*
 * Declares Retrofit endpoints for shared reference data and activation state: document texts by
 * type and identifiers, the final-screen text by model type, the activation history and the latest
 * archived status, server variables, companies, country codes and commission. All of them are
 * suspend GETs, so callers run them in coroutines and get an exception on non-success HTTP codes
 * rather than an error body.
 */
package ru.obmetra.idabonent.data.ws.api

import retrofit2.http.GET
import retrofit2.http.Query
import ru.obmetra.idabonent.data.ws.response.balance.CommissionResponse
import ru.obmetra.idabonent.data.ws.response.common.CodeCountriesResponse
import ru.obmetra.idabonent.data.ws.response.common.DocumentTextResponse
import ru.obmetra.idabonent.data.ws.response.common.FinishingTextResponse
import ru.obmetra.idabonent.data.ws.response.common.HistoryListResponse
import ru.obmetra.idabonent.data.ws.response.common.HistoryResponse
import ru.obmetra.idabonent.data.ws.response.common.VariableResponse
import ru.obmetra.idabonent.data.ws.response.company.CompanyListResponse

interface CommonApi {

    @GET("/document-texts")
    suspend fun fetchContentDocumentText(
            @Query("documentTextTypeID")
            idType: Int,
            @Query("documentIdent")
            identifiers: String
    ): DocumentTextResponse

    @GET("/last-screen-text")
    suspend fun fetchContentFinishingText(
            @Query("modelTypeID")
            idType: Int
    ): FinishingTextResponse

    @GET("/activations")
    suspend fun fetchHistory(): HistoryListResponse

    /**
     * Returns a single HistoryResponse, while fetchHistory returns the whole list.
     */
    @GET("/activation-archive-last")
    suspend fun fetchLastStatus(): HistoryResponse

    @GET("/variables")
    suspend fun fetchVariable(): VariableResponse

    @GET("/companies")
    suspend fun fetchCompanies(): CompanyListResponse

    @GET("/countries")
    suspend fun fetchCodeCountries(): CodeCountriesResponse

    @GET("/commission")
    suspend fun fetchCommission(): CommissionResponse
}
