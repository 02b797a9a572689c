/*
 * Unwraps scan-barcode step data into its inData and emits that downstream, one value for each
 * upstream value, with no buffering.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class NonAuthSellerChangeCollector<T>(
    private val downstream: FlowCollector<BaseStepInData.ScanBarcodeInData>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Unchecked cast: any value that is not ScanBarcodeData throws ClassCastException, which
        // ends the collection.
        downstream.emit((value as BaseStepData.ScanBarcodeData).inData)
    }
}
