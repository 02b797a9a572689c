/*
 * Wraps every ScanDocumentInData it receives in ScanDocumentData and forwards it downstream,
 * suspending the upstream until the downstream collector has finished with that value.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class ScanDocumentStepCollector(
    private val downstream: FlowCollector<BaseStepData.ScanDocumentData>
) : FlowCollector<BaseStepInData.ScanDocumentInData> {

    override suspend fun emit(value: BaseStepInData.ScanDocumentInData) {
        downstream.emit(BaseStepData.ScanDocumentData(value))
    }
}
