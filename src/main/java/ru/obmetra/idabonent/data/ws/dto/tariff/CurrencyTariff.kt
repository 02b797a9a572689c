/*
 * Carries a currency sign and code, nested inside both Tariff and InvoiceTariff.
 */
package ru.obmetra.idabonent.data.ws.dto.tariff

import com.google.gson.annotations.SerializedName

class CurrencyTariff(
    @SerializedName("sign")
    val sign: String?,

    @SerializedName("code")
    val code: String?
)
