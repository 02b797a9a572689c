/*
 * Holds the nullable auth_url that ActivationData reads under mobileIDData.
 */
package ru.obmetra.idabonent.data.ws.dto.activation.card

import com.google.gson.annotations.SerializedName

class MobileIdData(
    @SerializedName("auth_url")
    val authUrl: String?,
)
