/*
 * Bundles document fields, a confirmation flag and a nullable data source id into a parcelable
 * value; CONFIRMED_USER_STATE gives the numeric confirmed state as 1.
 */
package ru.obmetra.idabonent.domain.model.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.obmetra.idabonent.domain.model.document.FieldOutModel

@Parcelize
data class UserModel(
    val documentData: List<FieldOutModel>,
    val isConfirmUser: Boolean,
    val userDataSourceID: Int?,
) : Parcelable {

    companion object {
        const val CONFIRMED_USER_STATE = 1
    }
}
