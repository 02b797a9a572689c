/*
 * Holds one country with its 3-letter code, phone code and phone mask as read by Gson; id is a
 * var, so it can be reassigned after parsing.
 */
package ru.obmetra.idabonent.data.ws.dto.common

import com.google.gson.annotations.SerializedName

class CodeCountry(
    @SerializedName("countryID")
    var id: Int?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("countryCode3Letters")
    val codeCountry: String?,

    @SerializedName("phoneCode")
    val codePhone: Int?,

    @SerializedName("phoneMask")
    val mask: String?,

    @SerializedName("flagFile")
    val flagUrlFile: String?
)
