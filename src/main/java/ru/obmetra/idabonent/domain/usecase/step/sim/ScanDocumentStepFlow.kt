/*
 * Turns scan-document input data into a flow of ScanDocumentData. Each collect call collects the
 * input flow afresh through ScanDocumentStepCollector, keeping the input's order and item count.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class ScanDocumentStepFlow(
    private val inDataFlow: Flow<BaseStepInData.ScanDocumentInData>
) : Flow<BaseStepData.ScanDocumentData> {
    override suspend fun collect(collector: FlowCollector<BaseStepData.ScanDocumentData>) {
        inDataFlow.collect(
            ScanDocumentStepCollector(downstream = collector)
        )
    }
}
