package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffAction

/**
 * Постобработчик потока для
 * фильтрации.
 * передает событие в обработчик только если
 * нужно подтвердить выбранный тариф
 */
class ConfirmTariffFilterFlow(
	private val source: Flow<TariffAction>
) : Flow<TariffAction> {
	override suspend fun collect(collector: FlowCollector<TariffAction>) {
		// A new stateless filter per value behaves like one shared instance; only
		// SendSelectTariffAction reaches the collector, in source order.
		source.collect {
			ConfirmTariffFilterCollector<TariffAction>(collector).emit(it)
		}
	}
}
