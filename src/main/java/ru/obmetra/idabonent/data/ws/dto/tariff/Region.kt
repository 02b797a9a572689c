/*
 * Describes one region record from the web service. Every field is nullable, so a key missing from
 * the JSON leaves its field null.
 */
package ru.obmetra.idabonent.data.ws.dto.tariff

import com.google.gson.annotations.SerializedName

/**
 * availableToChoose is a nullable Boolean, so callers must handle null as well as true and false.
 */
class Region(
    @SerializedName("regionID")
    val idRegion: Int?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("countryID")
    val idCountry: Int?,

    @SerializedName("regionCode")
    val regionCode: Int?,

    @SerializedName("kladr")
    val kladr: String?,

    @SerializedName("availableToChoose")
    val availableToChoose: Boolean?
)
