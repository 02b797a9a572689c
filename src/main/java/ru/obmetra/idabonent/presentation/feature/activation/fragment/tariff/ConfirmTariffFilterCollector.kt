/*
 * Forwards only SendSelectTariffAction values to the downstream collector and silently drops every
 * other TariffAction.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffAction

/**
 * Фильтр обрабатываемых action-ов
 */
class ConfirmTariffFilterCollector<T>(
	private val downstream: FlowCollector<TariffAction>
) : FlowCollector<TariffAction> {

	override suspend fun emit(value: TariffAction) {
		// A dropped action emits nothing, so downstream handlers run only for tariff-selection
		// confirmations.
		if (value is TariffAction.SendSelectTariffAction) {
			downstream.emit(value)
		}
	}
}
