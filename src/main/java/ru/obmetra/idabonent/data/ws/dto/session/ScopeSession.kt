/*
 * Holds a session scope read by Gson: a required-PIN flag from the "value" key, plus a partner
 * configuration.
 */
package ru.obmetra.idabonent.data.ws.dto.session

import com.google.gson.annotations.SerializedName

data class ScopeSession(
    @SerializedName("value")
    val isRequiredPin: Boolean,

    @SerializedName("partner")
    val partner: PartnerConfig
)
