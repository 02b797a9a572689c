/*
 * Gson model for a DaData suggestion with its text and a nested INN.
 */
package ru.obmetra.idabonent.data.ws.dto.dadata

import com.google.gson.annotations.SerializedName

/**
 * data is declared non-null, unlike value, though Gson does not enforce it.
 */
class DaDataInn(
    @SerializedName("value")
    val value: String?,
    @SerializedName("data")
    val data: Data
) {
    class Data(
        @SerializedName("inn")
        val inn: String?
    )
}
