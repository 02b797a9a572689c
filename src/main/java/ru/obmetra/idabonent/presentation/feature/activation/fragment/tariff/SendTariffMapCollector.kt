/*
 * Receives nullable activation models from SendTariffFlow, drops the nulls, and forwards the view
 * model's parsed tariff change for each remaining model downstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

class SendTariffMapCollector(
    private val downstream: FlowCollector<TariffChange>,
    private val viewModel: TariffViewModel
) : FlowCollector<ActivationModel?> {

    override suspend fun emit(value: ActivationModel?) {
        // A missing model gives no change.
        value ?: return
        // This gives one change per non-null model, in upstream order.
        downstream.emit(
            viewModel.parseForTariffInfo(value)
        )
    }
}
