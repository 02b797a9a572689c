/*
 * Holds the code and phone number that are passed together to confirm an SMS.
 */
package ru.obmetra.idabonent.domain.usecase.salepoint.param

class ConfirmVerifiedSmsParam(
    val code: String,
    val phone: String
)
