/*
 * Narrows an untyped upstream flow to its BaseStepData.ScanBarcodeData values through
 * ScanBarcodeFilterCollector; nulls and other types are skipped, and each collect re-collects the
 * upstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

class ScanBarcodeFilterFlow(
    private val upstream: Flow<*>
) : Flow<BaseStepData.ScanBarcodeData> {

    override suspend fun collect(collector: FlowCollector<BaseStepData.ScanBarcodeData>) {
        upstream.collect(ScanBarcodeFilterCollector(collector))
    }
}
