/*
 * Wraps each compliance input value in ComplianceData and emits it to the downstream collector,
 * suspending until that collector has handled it.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class ComplianceStepCollector(
    private val downstream: FlowCollector<BaseStepData.ComplianceData>
) : FlowCollector<BaseStepInData.ComplianceInData> {

    override suspend fun emit(value: BaseStepInData.ComplianceInData) {
        downstream.emit(BaseStepData.ComplianceData(value))
    }
}
