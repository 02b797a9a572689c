/*
 * Holds one selectable tariff, with its operator details, allowance counters, currency, period and
 * social networks, as a data tree that Android components can pass to each other. Every nested
 * type uses Parcelize, so the plugin generates parcel writing and reading for the whole tree.
 */
package ru.obmetra.idabonent.domain.model.tariff

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.obmetra.idabonent.domain.model.payment.CurrencyModel

/**
 * The plus/minus flags are the only mutable properties. Both start false, and as constructor
 * parameters they count in equals, hashCode, copy and the parcel.
 */
@Parcelize
data class SelectTariffModel(
    val id: Int,
    val title: String,
    val description: String,
    val price: Double,
    val urlLogo: String,
    val info: InfoModel,
    val currency: CurrencyModel,
    val tariffPeriod: TariffPeriod,
    val partnerOrderPrice: Double,
    val availableSimCount: Int,
    var isPlusable: Boolean = false,
    var isMinusable: Boolean = false
) : Parcelable {
    /**
     * This must be Parcelable because it is written as a property of the outer model.
     */
    @Parcelize
    data class InfoModel(
        val operatorId: Int,
        val operatorTitle: String,
        val operatorFile: String,
        val internetCounter: Double,
        val minutesCounter: Int,
        val smsCounter: Int,
        val internetDescription: String,
        val minutesDescription: String,
        val smsDescription: String,
        val isUnlimInternet: Boolean,
        val isUnlimMinutes: Boolean,
        val isUnlimSms: Boolean,
        val socialNetworks: List<SocialNetworkModel>,
        val discountValue: Int,
        val discountPeriod: Int,
        val priceDescription: String,
        val bandwidthCounter: Int,
        val operatorSimLimitMin: Int,
        val operatorSimLimitMax: Int,
        val simCardStartBalance: Double?
    ) : Parcelable {
        companion object {
            const val EMPTY_COUNTER = 0
        }
    }

    @Parcelize
    data class TariffPeriod(
        val isTemporarily: Boolean,
        val days: Int
    ) : Parcelable

    /**
     * This is Parcelable so the socialNetworks list can be written element by element.
     */
    @Parcelize
    data class SocialNetworkModel(
        val title: String,
        val urlLogo: String
    ) : Parcelable

    companion object {
        /**
         * This is a Double, matching the type of price and partnerOrderPrice.
         */
        const val EMPTY_PRICE = 0.0
        const val EMPTY_ID = 0
    }
}
