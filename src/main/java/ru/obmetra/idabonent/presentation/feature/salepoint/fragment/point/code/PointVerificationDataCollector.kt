/*
 * Forwards values to the wrapped collector only when they are
 * SalePointStepData.PointVerificationData.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

internal class PointVerificationDataCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null and every other step type are dropped without error.
        if (value is SalePointStepData.PointVerificationData) {
            collector.emit(value)
        }
    }
}
