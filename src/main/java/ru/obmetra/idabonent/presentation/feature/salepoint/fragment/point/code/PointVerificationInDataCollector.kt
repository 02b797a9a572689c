/*
 * Passes on the inData of each PointVerificationData value.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

internal class PointVerificationInDataCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Upstream must emit only PointVerificationData. Null or any other value makes this cast
        // throw ClassCastException.
        collector.emit((value as SalePointStepData.PointVerificationData).inData)
    }
}
