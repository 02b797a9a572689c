/*
 * Wraps each result-scan-document input value in ResultScanDocumentData and emits it to the
 * downstream collector; values pass through one-to-one, with no filtering or buffering.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class ResultScanDocumentStepCollector(
    private val downstream: FlowCollector<BaseStepData.ResultScanDocumentData>
) : FlowCollector<BaseStepInData.ResultScanDocumentInData> {

    override suspend fun emit(value: BaseStepInData.ResultScanDocumentInData) {
        downstream.emit(BaseStepData.ResultScanDocumentData(value))
    }
}
