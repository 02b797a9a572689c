/*
 * Parcelable pair of an event hash and a room hash.
 */
package ru.obmetra.idabonent.domain.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SocketModel(
    val eventHash: String,
    val roomHash: String
) : Parcelable
