/*
 * Gson maps a seller JSON object to a nullable id and name.
 */
package ru.obmetra.idabonent.data.ws.dto.seller

import com.google.gson.annotations.SerializedName

class Seller(
    @SerializedName("sellerID") val id: Int?,
    @SerializedName("name") val name: String?
)
