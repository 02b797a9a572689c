/*
 * A parcelable record of a company's id, title and flag file URL.
 */
package ru.obmetra.idabonent.domain.model.common

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CompanyModel(
    val id: Int,
    val title: String,
    val flagUrlFile: String
) : Parcelable
