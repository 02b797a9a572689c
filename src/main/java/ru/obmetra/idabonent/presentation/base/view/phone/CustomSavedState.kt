/*
 * Keeps a phone string beside the view's super state; writeToParcel writes the super state and
 * then the phone, and CREATOR rebuilds it through the private Parcel constructor.
 */
package ru.obmetra.idabonent.presentation.base.view.phone

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Saved state of [CompoundInputPhoneView]: the typed phone beside the super state.
 */
class CustomSavedState : View.BaseSavedState {

    var phone: String? = null

    constructor(superState: Parcelable?) : super(superState)

    /**
     * Reads in writeToParcel's order; a phone written as null is read back as null.
     */
    private constructor(source: Parcel) : super(source) {
        phone = source.readString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(phone)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Parcelable unmarshalling looks up by name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomSavedState> {
            override fun createFromParcel(source: Parcel): CustomSavedState = CustomSavedState(source)
            override fun newArray(size: Int): Array<CustomSavedState?> = arrayOfNulls(size)
        }
    }
}
