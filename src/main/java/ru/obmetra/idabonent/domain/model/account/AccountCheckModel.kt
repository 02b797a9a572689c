package ru.obmetra.idabonent.domain.model.account

/**
 * The server's answer to an account check, shown to the user as is.
 */
class AccountCheckModel(
    val message: String
)
