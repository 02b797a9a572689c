/*
 * Wraps one partner id so it can travel as a parameter.
 */
package ru.obmetra.idabonent.domain.usecase.session.param

class ScopeSessionParam(
    val idPartner: Int
)
