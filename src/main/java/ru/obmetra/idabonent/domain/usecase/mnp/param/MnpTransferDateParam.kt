/*
 * Wraps a single date, kept as text, as a use-case parameter.
 */
package ru.obmetra.idabonent.domain.usecase.mnp.param

data class MnpTransferDateParam(
    val date: String,
)
