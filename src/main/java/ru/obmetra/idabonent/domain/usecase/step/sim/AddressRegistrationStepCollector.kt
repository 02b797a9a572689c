/*
 * Adapts a collector of address-registration step data so it can receive the step's input data:
 * each incoming value is wrapped in AddressRegistrationData and emitted downstream at once.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class AddressRegistrationStepCollector(
    private val downstream: FlowCollector<BaseStepData.AddressRegistrationData>
) : FlowCollector<BaseStepInData.AddressRegistrationInData> {

    override suspend fun emit(value: BaseStepInData.AddressRegistrationInData) {
        downstream.emit(BaseStepData.AddressRegistrationData(value))
    }
}
