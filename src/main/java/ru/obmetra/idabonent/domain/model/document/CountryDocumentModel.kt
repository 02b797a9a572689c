/*
 * Maps a country code string to a sealed Parcelable type: one of five fixed singletons, or Unknown
 * holding the unmatched string itself.
 */
package ru.obmetra.idabonent.domain.model.document

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class CountryDocumentModel(
    val country: String
) : Parcelable {

    @Parcelize
    object CountryRus : CountryDocumentModel(country = "RUS")

    @Parcelize
    object CountryBlr : CountryDocumentModel(country = "BLR")

    @Parcelize
    object CountryKaz : CountryDocumentModel(country = "KAZ")

    @Parcelize
    object CountryKgz : CountryDocumentModel(country = "KGZ")

    @Parcelize
    object CountryArm : CountryDocumentModel(country = "ARM")

    /**
     * Unknown's country equals the wrapped text, so typeByCode(x).country returns x for any input.
     */
    @Parcelize
    data class Unknown(val unknown: String = "Unknown") : CountryDocumentModel(country = unknown)

    companion object {
        /**
         * Compares exactly against each singleton's country value, so "rus" does not match "RUS"
         * and becomes Unknown("rus").
         */
        fun typeByCode(country: String): CountryDocumentModel =
            when (country) {
                CountryRus.country -> CountryRus
                CountryBlr.country -> CountryBlr
                CountryKaz.country -> CountryKaz
                CountryKgz.country -> CountryKgz
                CountryArm.country -> CountryArm
                else -> Unknown(unknown = country)
            }
    }
}
