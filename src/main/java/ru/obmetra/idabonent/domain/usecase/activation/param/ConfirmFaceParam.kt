/*
 * Wraps one required, non-null file in a data class with value equality.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

import java.io.File

data class ConfirmFaceParam(
    val faceFile: File
)
