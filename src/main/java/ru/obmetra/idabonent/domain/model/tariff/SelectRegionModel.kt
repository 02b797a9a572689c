/*
 * Describes a selectable region; @Parcelize makes it Parcelable for passing in a Bundle, and only
 * title can change after creation.
 */
package ru.obmetra.idabonent.domain.model.tariff

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectRegionModel(
    val id: Int,
    var title: String,
    val idCountry: Int? = null,
    val regionCode: Int? = null,
    val kladr: String? = null,
    val availableToChoose: Boolean? = null
) : Parcelable {

    companion object {
        /**
         * Zero serves as the empty region id.
         */
        const val EMPTY_ID = 0
    }
}
