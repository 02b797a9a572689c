/*
 * Holds a parcelable document recognition result (document type, country, pattern, recognized
 * fields and captured image files) and can be reset in place for reuse.
 */
package ru.obmetra.idabonent.domain.model.document

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.File

/**
 * Все поля могут быть изменяемыми
 */
@Parcelize
data class RecognizedDocumentModel(
    var typeCode: CodeDocumentModel = CodeDocumentModel.Other(),
    var typeCountry: CountryDocumentModel = CountryDocumentModel.Unknown(),
    var typePattern: PatternDocumentModel = PatternDocumentModel.Mrz,
    var data: MutableList<FieldOutModel> = mutableListOf(),
    var filterData: MutableList<FieldOutModel> = mutableListOf(),
    var oneSideFile: File? = null,
    var twoSideFile: File? = null,
    var faceFile: File? = null
) : Parcelable {
    /**
     * Empties the lists in place rather than replacing them, so any holder of the same list
     * instances sees them emptied.
     */
    fun clear() {
        typeCode = CodeDocumentModel.Other()
        typePattern = PatternDocumentModel.Mrz

        data.clear()
        filterData.clear()

        // Deletes the file on disk before dropping the reference; a null file is skipped.
        oneSideFile?.delete()
        oneSideFile = null

        twoSideFile?.delete()
        twoSideFile = null

        faceFile?.delete()
        faceFile = null
    }
}
