package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointModel

/**
 * @param downstream Wrapped SalePointModel_FlowCollector
 * */
internal class PointModelCollector(
    private val downstream: FlowCollector<SalePointModel>) : FlowCollector<Any?>
{
    override suspend fun emit(value: Any?) {
        // Only SalePointModel values are passed on; null or any other value is skipped.
        if (value is SalePointModel) downstream.emit(value)
    }
}
