/*
 * Wraps the single phone number used to request a verification SMS.
 */
package ru.obmetra.idabonent.domain.usecase.salepoint.param

class GetVerificationSmsRequestParam(
    val phone: String
)
