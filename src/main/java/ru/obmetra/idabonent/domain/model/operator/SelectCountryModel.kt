/*
 * Carries one selectable country as a Parcelable, so @Parcelize generates the code to pass it
 * through Intents or Bundles.
 */
package ru.obmetra.idabonent.domain.model.operator

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectCountryModel(
    val id: Int,
    val name: String,
    val flagUrl: String,
    val hasRegions: Boolean
) : Parcelable {
    companion object {
        const val EMPTY_ID = 0
    }
}
