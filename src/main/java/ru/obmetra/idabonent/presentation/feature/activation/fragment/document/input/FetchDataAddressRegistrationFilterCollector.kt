/*
 * Filters an untyped flow down to address registration step data. It drops every other value, null
 * included, before the downstream collector sees it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

internal class FetchDataAddressRegistrationFilterCollector(
    private val downstream: FlowCollector<Any>,
) : FlowCollector<Any?> {

    // Passes on only the address registration step data.
    override suspend fun emit(value: Any?) {
        if (value is BaseStepData.AddressRegistrationData) {
            // The value is already smart-cast here, so downstream gets it with its type unchanged.
            downstream.emit(value)
        }
    }
}
