/*
 * Describes a commission and its balance replenishment bounds as read from JSON by Gson.
 */
package ru.obmetra.idabonent.data.ws.dto.balance

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing key yields null. balanceReplenishmentLimit and
 * balanceReplenishmentMin map to maxCostReplenish and minCostReplenish.
 */
data class Commission(
  @SerializedName("commissionID")
  val commissionID: Int?,

  @SerializedName("commissionTypeID")
  val commissionTypeID: Int?,

  @SerializedName("value")
  val value: Double?,

  @SerializedName("paymentStateID")
  val paymentStateID: Int?,

  @SerializedName("termsAndConditions")
  val termsAndConditions: String?,

  @SerializedName("balanceReplenishmentLimit")
  val maxCostReplenish: Int?,

  @SerializedName("balanceReplenishmentMin")
  val minCostReplenish: Int?,
)
