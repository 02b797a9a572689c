/*
 * Presents an untyped upstream flow as a cold flow of TariffChange.SuccessUnlinkChange, and leaves
 * the conversion of each value to UnlinkEsimMapCollector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

/**
 * [UnlinkEsimMapFlow] – maps the upstream unlink result into
 * [TariffChange.SuccessUnlinkChange] values.
 */
class UnlinkEsimMapFlow(
    private val upstream: Flow<Any?>
) : Flow<TariffChange.SuccessUnlinkChange> {

    override suspend fun collect(collector: FlowCollector<TariffChange.SuccessUnlinkChange>) {
        // Each collect call starts a new collection of upstream, wrapped around the given
        // collector.
        upstream.collect(UnlinkEsimMapCollector(collector))
    }
}
