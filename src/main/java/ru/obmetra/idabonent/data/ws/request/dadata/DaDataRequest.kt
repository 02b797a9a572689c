/*
 * Gson request body carrying a search query, a result count that defaults to 10, and optional type
 * and location filters.
 */
package ru.obmetra.idabonent.data.ws.request.dadata

import com.google.gson.annotations.SerializedName

data class DaDataRequest(
        @SerializedName("query")
        var query: String,
        @SerializedName("count")
        val count: Int = 10,
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("locations")
        var locations: List<LocationFilter>? = null
)
