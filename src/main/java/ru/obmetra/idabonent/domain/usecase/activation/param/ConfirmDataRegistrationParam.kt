/*
 * Both fields default to null, so ConfirmDataRegistrationParam() builds with neither set.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

import java.io.File

data class ConfirmDataRegistrationParam(
    val photo: File? = null,
    val address: String? = null
)
