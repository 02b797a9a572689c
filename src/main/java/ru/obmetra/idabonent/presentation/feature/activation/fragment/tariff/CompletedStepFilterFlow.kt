/*
 * Wraps a TariffAction flow so that, on collection, each upstream action goes to a fresh
 * CompletedStepFilterCollector around the downstream collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffAction

/**
 * Постобработчик потока для отправки события о прохождении шага стартового
 */
class CompletedStepFilterFlow(
	private val source: Flow<TariffAction>
) : Flow<TariffAction> {
	override suspend fun collect(collector: FlowCollector<TariffAction>) {
		source.collect {
			// That collector decides what reaches downstream; a new one per action carries no
			// state between actions.
			CompletedStepFilterCollector(collector).emit(it)
		}
	}
}
