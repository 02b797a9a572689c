/*
 * Holds a parcelable snapshot of seven feature on/off flags plus three text values, of which only
 * link may be null.
 */
package ru.obmetra.idabonent.domain.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from these constructor properties.
 */
@Parcelize
data class FeatureStateModel(
    val isEnabledSim: Boolean,
    val isEnabledEsim: Boolean,
    val isEnabledInternet: Boolean,
    val isEnabledIntercom: Boolean,
    val isEnabledIdent: Boolean,
    val isEnabledSalePoint: Boolean,
    val isEnabledSellerSim: Boolean,
    val link: String?,
    val privacy: String,
    val offerUsers: String,
) : Parcelable
