/*
 * Same shape as ConfirmCodeParam but a distinct type, so the two never mix.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

data class ConfirmCodeSberAuthParam(
    val code: String
)
