/*
 * Builds a cold flow of sale-point changes in which every upstream emission triggers one
 * successCreateSalePoint call on the view model.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsChange

internal class CreatePointMapFlow(
    private val upstream: Flow<*>,
    private val viewModel: PointVerifiedViewModel
) : Flow<PointVerifiedSmsChange> {

    override suspend fun collect(collector: FlowCollector<PointVerifiedSmsChange>) {
        // Nothing runs in the view model until this flow is collected.
        upstream.collect(CreatePointMapCollector(collector, viewModel))
    }
}
