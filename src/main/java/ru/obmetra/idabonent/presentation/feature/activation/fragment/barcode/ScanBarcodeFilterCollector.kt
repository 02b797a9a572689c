/*
 * Passes on only the upstream values that are BaseStepData.ScanBarcodeData and silently drops the
 * rest.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

class ScanBarcodeFilterCollector<T>(
    private val downstream: FlowCollector<BaseStepData.ScanBarcodeData>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The is check smart-casts value, so no cast can fail here.
        if (value is BaseStepData.ScanBarcodeData) downstream.emit(value)
    }
}
