/*
 * Bundles a cost string with integer min and max bounds.
 */
package ru.obmetra.idabonent.domain.usecase.payment.param

data class GetActualCostParam(val cost: String, val min: Int, val max: Int)
