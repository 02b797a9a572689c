/*
 * Holds the single phone number passed when requesting a code.
 */
package ru.obmetra.idabonent.domain.usecase.user.param

class GetUserRequestCodeParam(
    val phone: String
)
