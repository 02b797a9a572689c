/*
 * Maps a flow of Unit signals to success changes. Collecting it collects the upstream through
 * SuccessConfirmTariffChangeMapCollector, which emits one SuccessTariffChange per signal.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

class SuccessConfirmTariffChangeFlow(
    private val upstream: Flow<Unit>
) : Flow<TariffChange.SuccessTariffChange> {

    override suspend fun collect(collector: FlowCollector<TariffChange.SuccessTariffChange>) {
        // Upstream errors reach the caller uncaught.
        upstream.collect(
            SuccessConfirmTariffChangeMapCollector(collector)
        )
    }
}
