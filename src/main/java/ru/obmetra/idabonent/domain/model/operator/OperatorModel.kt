/*
 * Parcelable operator record holding an id, a title, a logo URL and two text bodies, with
 * Parcelize generating its parceling code.
 */
package ru.obmetra.idabonent.domain.model.operator

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class OperatorModel(


    val id: Int,


    val title: String,


    val logoUrl: String,


    val bodyDeclineReason: String,


    val bodyForSignature: String,


) : Parcelable {


    /**
     * Nested option whose isChecked can be changed in place, while its body and description stay
     * fixed.
     */
    @Parcelize
    data class OptionModel(


        var isChecked: Boolean,


        val body: String,


        val description: String,

        ) : Parcelable


}
