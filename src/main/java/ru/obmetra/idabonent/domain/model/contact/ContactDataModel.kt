/*
 * Carries nullable, mutable contact fields and an offer-acceptance flag as one Parcelable object.
 */
package ru.obmetra.idabonent.domain.model.contact

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Defaults let ContactDataModel() build an instance with every field null and the flag false.
 */
@Parcelize
class ContactDataModel(
    var email: String? = null,
    var phone: String? = null,
    var address: String? = null,
    var entrance: String? = null,
    var floor: String? = null,
    var flat: String? = null,
    var fullName: String? = null,
    var isAcceptOffer: Boolean = false
) : Parcelable
