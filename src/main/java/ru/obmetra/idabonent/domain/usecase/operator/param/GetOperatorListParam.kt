/*
 * Country and region ids for an operator lookup, each 0 when omitted; as a plain class, equal ids
 * don't make instances equal.
 */
package ru.obmetra.idabonent.domain.usecase.operator.param

class GetOperatorListParam(
    val idCountry: Int = 0,
    val idRegion: Int = 0,
)
