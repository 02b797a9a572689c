/*
 * Carries an operator, a region, an earliest date and an optional phone number as a Parcelable. A
 * hand-written Parceler replaces the generated Parcelize code and fixes how each field is written
 * and read back.
 */
package ru.obmetra.idabonent.domain.model.mnp

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
data class MnpModel(

    val operator: String,

    val region: String,

    val minDate: Date,

    var phone: String? = null,
) : Parcelable {

    // Date is stored as epoch millis; a missing phone is written as an empty string
    companion object : Parceler<MnpModel> {
        /**
         * Reads the fields in the same order that write emits them (string, string, long, string),
         * so changing one side breaks the other.
         */
        override fun create(parcel: Parcel): MnpModel = MnpModel(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            Date(parcel.readLong()),
            parcel.readString(),
        )

        override fun MnpModel.write(parcel: Parcel, flags: Int) {
            parcel.writeString(operator)
            parcel.writeString(region)
            // Only the long value survives, so minDate is rebuilt from millis when it is read.
            parcel.writeLong(minDate.time)
            parcel.writeString(phone ?: "")
        }
    }
}
