/*
 * Gson maps a JSON object's name and phone fields; either may be null.
 */
package ru.obmetra.idabonent.data.ws.dto.representer

import com.google.gson.annotations.SerializedName

class Representer(
    @SerializedName("name") val name: String?,
    @SerializedName("phone") val phone: String?
)
