/*
 * Wraps a TariffAction flow so that, on collection, only SendTariffInfoAction values pass
 * downstream through SendEsimTariffFilterCollector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffAction

/**
 * Постобработчик полученных событий
 */
class SendEsimTariffFilterFlow(
	private val source: Flow<TariffAction>
) : Flow<TariffAction> {

	override suspend fun collect(collector: FlowCollector<TariffAction>) {
		source.collect {
			// A fresh filter per upstream value keeps no state; emission order follows the source
			// flow.
			SendEsimTariffFilterCollector<TariffAction>(collector).emit(it)
		}
	}
}
