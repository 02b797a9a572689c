/*
 * Wraps a single code string as an immutable value with value equality.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

data class ConfirmCodeParam(
    val code: String
)
