/*
 * Single location filter entry that Gson writes under the JSON key kladr_id.
 */
package ru.obmetra.idabonent.data.ws.request.dadata

import com.google.gson.annotations.SerializedName

data class LocationFilter(
        @SerializedName("kladr_id")
        var kladr: String
)
