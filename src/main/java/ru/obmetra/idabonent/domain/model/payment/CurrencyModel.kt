/*
 * Parcelable pair of a currency sign and code.
 */
package ru.obmetra.idabonent.domain.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CurrencyModel(
    val sign: String,
    val code: String
) : Parcelable {
    /**
     * Builds an instance from the private EMPTY_SIGN and EMPTY_CODE constants.
     */
    constructor() : this(EMPTY_SIGN, EMPTY_CODE)

    private companion object {
        const val EMPTY_SIGN = ""
        const val EMPTY_CODE = ""
    }
}
