/*
 * Wraps a single phone string as a use-case parameter.
 */
package ru.obmetra.idabonent.domain.usecase.mnp.param

data class MnpConfirmPhoneParam(
    val phone: String,
)
