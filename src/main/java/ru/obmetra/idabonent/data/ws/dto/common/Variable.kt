/*
 * Gson model for feature switches and settings read from one JSON object: flags for SIM, eSIM,
 * services, intercom, internet, identifications and sales points, plus a scan type id and a
 * balance link.
 */
package ru.obmetra.idabonent.data.ws.dto.common

import com.google.gson.annotations.SerializedName

/**
 * privacy and offerUsers are declared non-null, but Gson writes fields by reflection and does not
 * enforce Kotlin nullability, so a missing key is not caught at parse time.
 */
class Variable(
    @SerializedName("activationsEnabled")
    val isEnabledSim: Boolean?,
    @SerializedName("eSIMActivationsEnabled")
    val isEnabledEsim: Boolean?,
    @SerializedName("servicesEnabled")
    val isEnabledServices: Boolean?,
    @SerializedName("scanTypeID")
    val scanTypeID: Int?,
    @SerializedName("intercomEnabled")
    val isEnabledIntercom: Boolean?,
    @SerializedName("internetEnabled")
    val isEnabledInternet: Boolean?,
    @SerializedName("identificationsEnabled")
    val isEnabledIdentifications: Boolean?,
    @SerializedName("balanceReplenishmentLink")
    val balanceReplenishmentLink: String?,
    @SerializedName("salesRepresentativesEnabled")
    val isEnabledSalePoint: Boolean?,
    @SerializedName("isAgent")
    val isEnabledSellerSim: Boolean?,
    @SerializedName("privacy")
    val privacy: String,
    @SerializedName("offer-users")
    val offerUsers: String
)
