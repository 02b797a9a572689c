/*
 * Ignores what each upstream value contains and emits whatever change the view model's
 * successCreateSalePoint returns.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsChange

internal class CreatePointMapCollector(
    private val downstream: FlowCollector<PointVerifiedSmsChange>,
    private val viewModel: PointVerifiedViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // This is called once for every upstream value, including null, because the value is never
        // inspected.
        downstream.emit(viewModel.successCreateSalePoint())
    }
}
