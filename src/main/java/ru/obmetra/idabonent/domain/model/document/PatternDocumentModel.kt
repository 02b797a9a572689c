/*
 * Closed set of document patterns, each a singleton carrying a pattern name and a numeric type id.
 * Being Parcelable, a pattern can travel inside an Android Parcel or Bundle.
 */
package ru.obmetra.idabonent.domain.model.document

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PatternDocumentModel(val pattern: String, val idType: Int) : Parcelable {
    @Parcelize
    object Mrz : PatternDocumentModel("MRZ", 0x3E8)
    @Parcelize
    object PassportRU : PatternDocumentModel("Passport_RU", 0x01)
    @Parcelize
    object PassportBY : PatternDocumentModel("Passport_BY", 0x0A)
    @Parcelize
    object IdKZ : PatternDocumentModel("ID_KZ", 0x0B)
    @Parcelize
    object IdKG : PatternDocumentModel("ID_KG", 0x0C)
    @Parcelize
    object IdAM : PatternDocumentModel("ID_AM", 0x0D)
    @Parcelize
    object Text : PatternDocumentModel("Text", 0x00)
}
