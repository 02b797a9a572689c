package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData

class ShipmentCountCollector<T>(
    private val downstream: FlowCollector<Unit>,
    private val viewModel: PointScanBarcodeViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Stores the number of scanned barcodes on the view model before signalling downstream
        viewModel.currentCount = (value as SalePointInData.PointScanInData).barcodes.size
        // Downstream receives only Unit, so consumers read the count from viewModel.currentCount,
        // which is set before this emit.
        downstream.emit(Unit)
    }
}
