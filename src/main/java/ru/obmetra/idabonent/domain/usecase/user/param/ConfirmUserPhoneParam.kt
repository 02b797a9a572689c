/*
 * Carries a phone number and the code entered to confirm it.
 */
package ru.obmetra.idabonent.domain.usecase.user.param

class ConfirmUserPhoneParam(
    val code: String,
    val phone: String
)
