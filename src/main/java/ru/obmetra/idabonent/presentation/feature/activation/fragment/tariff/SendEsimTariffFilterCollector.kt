/*
 * Lets only SendTariffInfoAction values reach the downstream collector, dropping every other
 * TariffAction without emitting anything.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffAction

/**
 * Фильтрация входящих событий.
 * Передает дальше только определнную
 * группу
 */
class SendEsimTariffFilterCollector<T>(
	private val downstream: FlowCollector<TariffAction>
) : FlowCollector<TariffAction> {

	override suspend fun emit(value: TariffAction) {
		// The class name mentions Esim, but the check matches SendTariffInfoAction; any other
		// action, including SendSelectTariffAction, never reaches downstream here.
		if (value is TariffAction.SendTariffInfoAction) {
			downstream.emit(value)
		}
	}
}
