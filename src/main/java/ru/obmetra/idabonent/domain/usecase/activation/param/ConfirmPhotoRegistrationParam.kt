/*
 * The photo may be null but has no default, so callers must pass it.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

import java.io.File

data class ConfirmPhotoRegistrationParam(
    val photo: File?
)
