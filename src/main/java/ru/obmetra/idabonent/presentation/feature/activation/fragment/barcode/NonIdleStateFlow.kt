/*
 * Wraps an upstream state flow so each collection goes through NonIdleStateCollector and drops
 * idle states; each collect restarts the upstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeViewState

internal class NonIdleStateFlow(
    private val upstream: Flow<BarcodeViewState>
) : Flow<BarcodeViewState> {

    override suspend fun collect(collector: FlowCollector<BarcodeViewState>) = upstream
        .collect(NonIdleStateCollector(collector))

}
