/*
 * Adapts a flow of ResultScanDocumentInData into ResultScanDocumentData. The conversion is cold:
 * each collect call re-collects the input flow and hands every item to
 * ResultScanDocumentStepCollector for wrapping.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class ResultScanDocumentStepFlow(
    private val inDataFlow: Flow<BaseStepInData.ResultScanDocumentInData>
) : Flow<BaseStepData.ResultScanDocumentData> {
    override suspend fun collect(collector: FlowCollector<BaseStepData.ResultScanDocumentData>) {
        inDataFlow.collect(
            ResultScanDocumentStepCollector(downstream = collector)
        )
    }
}
