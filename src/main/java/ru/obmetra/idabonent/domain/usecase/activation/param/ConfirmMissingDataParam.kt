/*
 * Holds address and sex as required, non-null strings with value equality.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

data class ConfirmMissingDataParam(
    val address: String,
    val sex: String
)
