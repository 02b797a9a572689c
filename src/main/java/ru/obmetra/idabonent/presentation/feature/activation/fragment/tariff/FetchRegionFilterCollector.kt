/*
 * Forwards to the wrapped collector only values that are BaseStepData.TariffData and drops every
 * other value without emitting it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

class FetchRegionFilterCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null value fails this type check, so nulls are dropped as well.
        if (value is BaseStepData.TariffData)
            downstream.emit(value)
    }
}
