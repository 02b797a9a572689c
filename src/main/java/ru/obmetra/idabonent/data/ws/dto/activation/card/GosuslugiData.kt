/*
 * Holds the auth_url string returned for Gosuslugi authorization.
 */
package ru.obmetra.idabonent.data.ws.dto.activation.card

import com.google.gson.annotations.SerializedName

class GosuslugiData(
    @SerializedName("auth_url")
    val authUrl: String,
)
