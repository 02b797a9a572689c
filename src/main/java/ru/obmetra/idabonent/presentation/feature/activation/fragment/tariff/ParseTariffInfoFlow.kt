/*
 * Adapts an untyped upstream flow into a Flow of TariffChange. Each collect call wraps the
 * caller's collector in a ParseTariffInfoCollector bound to the given view model, so every
 * upstream value becomes one parsed change.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

class ParseTariffInfoFlow(
    private val upstream: Flow<Any?>,
    private val viewModel: TariffViewModel
) : Flow<TariffChange> {

    override suspend fun collect(collector: FlowCollector<TariffChange>) {
        upstream.collect(ParseTariffInfoCollector(collector, viewModel))
    }
}
