/*
 * Wraps each signature input value in SignatureUserData and emits it to the downstream collector,
 * giving a one-to-one mapping from input data to step data.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class SignatureUserStepCollector(
    private val downstream: FlowCollector<BaseStepData.SignatureUserData>
) : FlowCollector<BaseStepInData.SignatureUserInData> {

    override suspend fun emit(value: BaseStepInData.SignatureUserInData) {
        downstream.emit(BaseStepData.SignatureUserData(value))
    }
}
