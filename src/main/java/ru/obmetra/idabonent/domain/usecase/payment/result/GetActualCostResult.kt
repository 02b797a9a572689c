/*
 * Two-state outcome of a cost check, with neither state carrying data.
 */
package ru.obmetra.idabonent.domain.usecase.payment.result

sealed class GetActualCostResult {
    object ActualCost : GetActualCostResult()
    object DontActualCost : GetActualCostResult()
}
