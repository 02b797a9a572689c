/*
 * Converts a flow of ScanBarcodeInData into a flow of ScanBarcodeData. Nothing happens until
 * collect; each collect subscribes to the input flow and wraps items through
 * ScanBarcodeStepCollector.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class ScanBarcodeStepFlow(
    private val inDataFlow: Flow<BaseStepInData.ScanBarcodeInData>
) : Flow<BaseStepData.ScanBarcodeData> {
    override suspend fun collect(collector: FlowCollector<BaseStepData.ScanBarcodeData>) {
        inDataFlow.collect(
            ScanBarcodeStepCollector(downstream = collector)
        )
    }
}
