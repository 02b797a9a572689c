/*
 * Adapts any upstream flow into code-request successes: the wrapped collector receives whatever
 * viewModel.successRequestCode() returns, once per upstream item.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsChange

/**
 * Emits a successful code request change for every upstream value.
 */
internal class PointVerifiedViewModelRequestCodeCollector(
    private val collector: FlowCollector<PointVerifiedSmsChange>,
    private val viewModel: PointVerifiedViewModel
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // The incoming value is ignored, so an upstream of three items yields three emissions.
        collector.emit(viewModel.successRequestCode())
    }
}
