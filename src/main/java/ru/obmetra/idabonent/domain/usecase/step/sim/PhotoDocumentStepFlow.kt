/*
 * Presents a flow of ScanRegistrationInData as a flow of PhotoDocumentData. Collecting it collects
 * the input flow through PhotoDocumentStepCollector, so each input item yields exactly one output
 * item.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class PhotoDocumentStepFlow(
    private val inDataFlow: Flow<BaseStepInData.ScanRegistrationInData>
) : Flow<BaseStepData.PhotoDocumentData> {
    override suspend fun collect(collector: FlowCollector<BaseStepData.PhotoDocumentData>) {
        inDataFlow.collect(
            PhotoDocumentStepCollector(downstream = collector)
        )
    }
}
