/*
 * Exposes a flow of SignatureUserInData as SignatureUserData. Collecting it collects the input
 * flow through SignatureUserStepCollector, so every input item arrives downstream wrapped and in
 * order.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class SignatureUserStepFlow(
    private val inDataFlow: Flow<BaseStepInData.SignatureUserInData>
) : Flow<BaseStepData.SignatureUserData> {
    override suspend fun collect(collector: FlowCollector<BaseStepData.SignatureUserData>) {
        inDataFlow.collect(
            SignatureUserStepCollector(downstream = collector)
        )
    }
}
