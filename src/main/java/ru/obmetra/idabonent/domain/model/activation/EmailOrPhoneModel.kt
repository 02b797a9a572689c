package ru.obmetra.idabonent.domain.model.activation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Введенные поля при активации */
@Parcelize
class EmailOrPhoneModel(
    var email: String? = null,
    var phone: String? = null,
) : Parcelable
