/*
 * Maps a flow of SetSwitchModeAction into PointScanBarcodeChange values by collecting upstream
 * through a SwitchModeMapCollector, which also writes the chosen mode onto the shared view model.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

class SwitchModeMapFlow(
    private val upstream: Flow<PointScanBarcodeAction.SetSwitchModeAction>,
    private val viewModel: PointScanBarcodeViewModel
) : Flow<PointScanBarcodeChange> {
    override suspend fun collect(collector: FlowCollector<PointScanBarcodeChange>) {
        // The upstream type guarantees the collector's cast succeeds, and each collect call starts
        // a fresh upstream collection.
        upstream.collect(SwitchModeMapCollector(collector, viewModel))
    }
}
