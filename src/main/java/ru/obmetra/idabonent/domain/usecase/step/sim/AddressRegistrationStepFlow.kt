/*
 * Turns a flow of address-registration input data into a flow of step data. Each collect
 * subscribes to the input flow anew and passes every item through
 * AddressRegistrationStepCollector, in order.
 */
package ru.obmetra.idabonent.domain.usecase.step.sim

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

class AddressRegistrationStepFlow(
    private val inDataFlow: Flow<BaseStepInData.AddressRegistrationInData>
) : Flow<BaseStepData.AddressRegistrationData> {
    override suspend fun collect(collector: FlowCollector<BaseStepData.AddressRegistrationData>) {
        inDataFlow.collect(
            AddressRegistrationStepCollector(downstream = collector)
        )
    }
}
