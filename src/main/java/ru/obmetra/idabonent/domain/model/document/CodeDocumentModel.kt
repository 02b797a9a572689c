/*
 * Maps a document-type code string to a sealed set of Parcelable singletons, with Other wrapping
 * any unmatched text so the input is kept.
 */
package ru.obmetra.idabonent.domain.model.document

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class CodeDocumentModel(
    val code: String
) : Parcelable {

    @Parcelize
    object CodeI : CodeDocumentModel(code = "I<")

    @Parcelize
    object CodeP : CodeDocumentModel(code = "P<")

    @Parcelize
    object CodeID : CodeDocumentModel(code = "ID")

    @Parcelize
    object CodePN : CodeDocumentModel(code = "PN")

    @Parcelize
    data class Other(val other: String = "Other") : CodeDocumentModel(code = other)

    companion object {
        /**
         * The match is exact and case-sensitive: "ID" returns CodeID, while "id" returns
         * Other("id"), whose code is that same text.
         */
        fun typeByCode(text: String): CodeDocumentModel =
            when (text) {
                CodeI.code -> CodeI
                CodeID.code -> CodeID
                CodePN.code -> CodePN
                CodeP.code -> CodeP
                else -> Other(other = text)
            }
    }
}
