/*
 * Passes a SendTariffInfoAction's param to the view model's sendTariff and returns that call's
 * result.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffAction

/**
 * Обработчик для отправки данных тарифного плана
 */
class SendEsimTariffHandler(private val viewModel: TariffViewModel) {

	suspend operator fun invoke(action: TariffAction.SendTariffInfoAction) =
		with(viewModel) {
			// This runs inside with, so sendTariff resolves on TariffViewModel.
			sendTariff(action.param)
		}
}
