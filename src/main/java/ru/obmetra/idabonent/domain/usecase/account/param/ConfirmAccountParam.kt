/*
 * Holds the confirmation id and the code sent with it.
 */
package ru.obmetra.idabonent.domain.usecase.account.param

class ConfirmAccountParam(
    val idConfirm: Int,
    val code: String
)
