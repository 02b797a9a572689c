/*
 * Adapts a Flow of Unit signals into a Flow of BarcodeChange.SuccessBarcodeChange; each collect
 * re-collects the upstream through a SuccessBarcodeChangeCollector wrapping the caller's
 * collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeChange

class CompletedStepChangeFlow(
    private val upstream: Flow<Unit>
) : Flow<BarcodeChange.SuccessBarcodeChange> {

    override suspend fun collect(collector: FlowCollector<BarcodeChange.SuccessBarcodeChange>) {
        upstream.collect(SuccessBarcodeChangeCollector(collector))
    }
}
