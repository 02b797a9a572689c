/*
 * Receives scan-barcode input data and re-emits each value wrapped in ScanBarcodeData to the
 * downstream collector, so one input produces exactly one output.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class ScanBarcodeStepCollector(
    private val downstream: FlowCollector<BaseStepData.ScanBarcodeData>
) : FlowCollector<BaseStepInData.ScanBarcodeInData> {

    override suspend fun emit(value: BaseStepInData.ScanBarcodeInData) {
        downstream.emit(BaseStepData.ScanBarcodeData(value))
    }
}
