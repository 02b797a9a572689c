/*
 * Carries one selectable operator as a Parcelable, with EMPTY_ID as its shared zero id constant.
 */
package ru.obmetra.idabonent.domain.model.operator

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectOperatorModel(
    val id: Int,
    val name: String,
    val logoUrl: String
) : Parcelable {
    companion object {
        const val EMPTY_ID = 0
    }
}
