/*
 * Bridges scan-registration input data to photo-document step data: every ScanRegistrationInData
 * received is wrapped in PhotoDocumentData and forwarded downstream in the same order.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class PhotoDocumentStepCollector(
    private val downstream: FlowCollector<BaseStepData.PhotoDocumentData>
) : FlowCollector<BaseStepInData.ScanRegistrationInData> {

    override suspend fun emit(value: BaseStepInData.ScanRegistrationInData) {
        downstream.emit(BaseStepData.PhotoDocumentData(value))
    }
}
