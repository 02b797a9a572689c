/*
 * Works as a type filter on a stream of tariff actions. Only the completed-step action reaches the
 * wrapped collector, unchanged and in upstream order.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffAction

/**
 * Passes on only SendCompletedStepAction; other actions are dropped.
 */
class CompletedStepFilterCollector(
	private val downstream: FlowCollector<TariffAction>
) : FlowCollector<TariffAction> {

	override suspend fun emit(value: TariffAction) {
		if (value is TariffAction.SendCompletedStepAction) {
			downstream.emit(value)
		}
	}
}
