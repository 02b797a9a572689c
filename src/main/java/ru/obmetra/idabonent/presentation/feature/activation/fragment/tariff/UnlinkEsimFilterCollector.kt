package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffAction

class UnlinkEsimFilterCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only SendUnlinkAction values go downstream; every other value, null included, is dropped
        // without error.
        if (value is TariffAction.SendUnlinkAction)
            downstream.emit(value)
    }
}
