/*
 * Holds the current and minimum Android app version strings and a control flag; the parcelize
 * plugin makes it Parcelable.
 */
package ru.obmetra.idabonent.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AppVersionModel(
    val androidAppVersionCurrent: String,
    val androidAppVersionMin: String,
    val appVersionControl: Boolean
) : Parcelable
