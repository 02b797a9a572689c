/*
 * Mutable, Parcelable pairing of a field type with its text, which starts as DEFAULT_TEXT when
 * built from the type alone.
 */
package ru.obmetra.idabonent.domain.model.document

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FieldOutModel(var type: FieldDocumentModel, var text: String) : Parcelable {
    constructor(type: FieldDocumentModel) : this(type, DEFAULT_TEXT)

    companion object {
        @Deprecated("") const val DEFAULT_TEXT = ""
    }
}
