/*
 * Accepts values of any type, including null, ignores their content, and emits one
 * SuccessUnlinkChange downstream for each value it receives.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

class UnlinkEsimMapCollector(
    private val downstream: FlowCollector<TariffChange.SuccessUnlinkChange>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) = downstream.emit(TariffChange.SuccessUnlinkChange)
}
