/*
 * Gson model for a country; hasRegions is a primitive Boolean, so it cannot be null and keeps the
 * JVM default false when the key is absent.
 */
package ru.obmetra.idabonent.data.ws.dto.country

import com.google.gson.annotations.SerializedName

class Country(
    @SerializedName("countryID")
    val idCountry: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("flagFile")
    val flagUrlFile: String?,
    @SerializedName("hasRegions")
    val hasRegions: Boolean
)
