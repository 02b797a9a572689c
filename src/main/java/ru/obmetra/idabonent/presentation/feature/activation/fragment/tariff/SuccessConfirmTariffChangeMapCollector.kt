/*
 * Replaces each Unit from the confirm flow with the SuccessTariffChange object, so every upstream
 * emission yields exactly one success change downstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

class SuccessConfirmTariffChangeMapCollector(
    private val downstream: FlowCollector<TariffChange.SuccessTariffChange>
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) = downstream.emit(TariffChange.SuccessTariffChange)
}
