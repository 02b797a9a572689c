/*
 * Lazily converts a flow of ContractInData into ContractData: every call to collect starts a fresh
 * collection of the input flow and routes each item through ContractStepCollector.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class ContractStepFlow(
    private val inDataFlow: Flow<BaseStepInData.ContractInData>
) : Flow<BaseStepData.ContractData> {
    override suspend fun collect(collector: FlowCollector<BaseStepData.ContractData>) {
        inDataFlow.collect(
            ContractStepCollector(downstream = collector)
        )
    }
}
