/*
 * Holds an account confirmation's id and message as a Parcelable, with EMPTY_ID fixed at zero.
 */
package ru.obmetra.idabonent.domain.model.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class AccountConfirmModel(
    val id: Int,
    val message: String
) : Parcelable {
    companion object {
        const val EMPTY_ID = 0
    }
}
