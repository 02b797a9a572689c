/*
 * Pairs a code string with a phone string as one use-case parameter.
 */
package ru.obmetra.idabonent.domain.usecase.mnp.param

data class MnpConfirmCodeParam(
    val code: String,
    val phone: String,
)
