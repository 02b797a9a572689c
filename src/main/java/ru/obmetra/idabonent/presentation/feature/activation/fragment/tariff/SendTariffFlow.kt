/*
 * Exposes a flow of nullable activation models as a flow of tariff changes, where each model is
 * mapped by the view model through SendTariffMapCollector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

class SendTariffFlow(
    private val upstream: Flow<ActivationModel?>,
    private val viewModel: TariffViewModel,
) : Flow<TariffChange> {

    override suspend fun collect(collector: FlowCollector<TariffChange>) {
        // Each collect call collects the upstream anew and suspends until it completes.
        upstream.collect(
            SendTariffMapCollector(collector, viewModel)
        )
    }
}
