/*
 * Gson model for a DaData reply whose nested data carries a code and its name.
 */
package ru.obmetra.idabonent.data.ws.dto.dadata

import com.google.gson.annotations.SerializedName

class DaDataCode(
    @SerializedName("data")
    val data: Data?
) {
    class Data(
        @SerializedName("code")
        val code: String?,
        @SerializedName("name")
        val name: String?
    )
}
