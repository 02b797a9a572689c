/*
 * Maps contract input data to contract step data one value at a time, wrapping each in
 * ContractData and passing it straight to the downstream collector.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class ContractStepCollector(
    private val downstream: FlowCollector<BaseStepData.ContractData>
) : FlowCollector<BaseStepInData.ContractInData> {

    override suspend fun emit(value: BaseStepInData.ContractInData) {
        downstream.emit(BaseStepData.ContractData(value))
    }
}
