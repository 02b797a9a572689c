/*
 * Passes on the model of each PointVerificationInData value.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData

internal class PointVerificationModelCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Upstream must emit only SalePointInData.PointVerificationInData. Null or any other type
        // makes this cast throw ClassCastException.
        collector.emit((value as SalePointInData.PointVerificationInData).model)
    }
}
