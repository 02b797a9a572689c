/*
 * Exposes compliance input data as a flow of ComplianceData. Nothing runs until collect is called;
 * then the input flow is collected through ComplianceStepCollector, item by item.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class ComplianceStepFlow(
    private val inDataFlow: Flow<BaseStepInData.ComplianceInData>
) : Flow<BaseStepData.ComplianceData> {
    override suspend fun collect(collector: FlowCollector<BaseStepData.ComplianceData>) {
        inDataFlow.collect(
            ComplianceStepCollector(downstream = collector)
        )
    }
}
