/*
 * Models one tariff offer from the web service as Gson reads it. It puts operator data, region
 * binding, pricing and usage allowances into a single flat object. Internet, minutes and SMS each
 * come as a counter, a description text and an unlimited flag. Pricing covers price, starting SIM
 * balance, discount value and period, package period and a partner order price, with the currency
 * nested as a CurrencyTariff. Social network entries are nested SocialNetwork items.
 */
package ru.obmetra.idabonent.data.ws.dto.tariff

import com.google.gson.annotations.SerializedName

/**
 * Several Kotlin names differ from their JSON keys. For example, bandwidth becomes
 * bandwidthCounter, package becomes packageTariff and SIMsCounter becomes availableSimCount. The
 * three unlim flags are the only non-nullable fields, and each is declared with a default of
 * false.
 */
class Tariff(

    @SerializedName("tariffID")
    val idTariff: Int?,

    @SerializedName("operatorID")
    val idOperator: Int?,
    @SerializedName("operatorTitle")
    val operatorTitle: String?,
    @SerializedName("operatorFile")
    val operatorFile: String?,
    @SerializedName("operatorSimLimitMin")
    val operatorSimLimitMin: Int?,
    @SerializedName("operatorSimLimitMax")
    val operatorSimLimitMax: Int?,

    @SerializedName("regionID")
    val idRegion: Int?,

    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("simCardStartBalance")
    val simCardStartBalance: Double?,
    @SerializedName("internetCounter")
    val internetCounter: Double?,
    @SerializedName("minutesCounter")
    val minutesCounter: Int?,
    @SerializedName("smsCounter")
    val smsCounter: Int?,
    @SerializedName("internetDescription")
    val internetDescription: String?,
    @SerializedName("minutesDescription")
    val minutesDescription: String?,
    @SerializedName("smsDescription")
    val smsDescription: String?,
    @SerializedName("internetUnlim")
    val isUnlimInternet: Boolean = false,
    @SerializedName("minutesUnlim")
    val isUnlimMinutes: Boolean = false,
    @SerializedName("smsUnlim")
    val isUnlimSms: Boolean = false,
    @SerializedName("file")
    val urlFile: String?,
    @SerializedName("socialNetworks")
    val socialNetworks: List<SocialNetwork>?,
    @SerializedName("currency")
    val currency: CurrencyTariff?,
    @SerializedName("discountValue")
    val discountValue: Int?,
    @SerializedName("discountPeriod")
    val discountPeriod: Int?,
    @SerializedName("priceDescription")
    val priceDescription: String?,
    @SerializedName("bandwidth")
    val bandwidthCounter: Int?,
    @SerializedName("package")
    val packageTariff: Boolean?,
    @SerializedName("packagePeriod")
    val packagePeriod: Int?,
    @SerializedName("distributorPartnerOrderPrice")
    val partnerOrderPrice: Double?,
    @SerializedName("SIMsCounter")
    val availableSimCount: Int?
) {
    // Each social network entry keeps only a title and an icon URL, read from the icon key.
    class SocialNetwork(
        @SerializedName("title")
        val title: String?,
        @SerializedName("icon")
        val urlIcon: String?
    )
}
