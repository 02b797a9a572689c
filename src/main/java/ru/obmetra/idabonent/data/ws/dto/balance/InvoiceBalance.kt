/*
 * Carries one invoice's amounts and payment link, parsed from JSON by Gson.
 */
package ru.obmetra.idabonent.data.ws.dto.balance

import com.google.gson.annotations.SerializedName

/**
 * urlPayment is nullable, so a response without a payment link still parses.
 */
class InvoiceBalance(
  @SerializedName("invoiceID")
  val invoiceId: Int = 0,

  @SerializedName("phone")
  val phone: String,

  @SerializedName("value")
  val value: Double = 0.0,

  @SerializedName("commission")
  val commission: Double = 0.0,

  @SerializedName("paymentUrl")
  val urlPayment: String?
)
