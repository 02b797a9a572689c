/*
 * Holds one country's phone code, country code, phone mask and flag URL, and is parcelable so it
 * can pass between Android components.
 */
package ru.obmetra.idabonent.domain.model.common

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CodeCountryModel(
    val id: Int,
    val title: String,
    val codePhone: Int,
    val codeCountry: String,
    val mask: String,
    val urlFlag: String
) : Parcelable {

    companion object {
        const val DEFAULT_ID = 171
        const val EMPTY_ID = 0
        const val EMPTY_CODE = 0
    }
}
