/*
 * Holds an invoice for a tariff payment as Gson reads it. Several keys are renamed, such as
 * invoiceID to idInvoice and paymentUrl to urlPayment.
 */
package ru.obmetra.idabonent.data.ws.dto.tariff

import com.google.gson.annotations.SerializedName

/**
 * The amounts price and priceCurrency come from the separate keys value and valueCurrency. The
 * nested currency supplies their sign and code.
 */
class InvoiceTariff(
    @SerializedName("invoiceID")
    val idInvoice: Int?,
    @SerializedName("value")
    val price: Double?,
    @SerializedName("valueCurrency")
    val priceCurrency: Double?,
    @SerializedName("paymentTitle")
    val title: String?,
    @SerializedName("paymentDescription")
    val description: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("paymentUrl")
    val urlPayment: String?,
    @SerializedName("currency")
    val currency: CurrencyTariff?
)
