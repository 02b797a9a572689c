/*
 * Calls the view model's fetchTariffInfo when given a GetTariffInfoAction and returns that call's
 * result.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffAction

/**
 * Обработчик для получения информации по тариф плану
 */
class GetTariffInfoHandler(private val viewModel: TariffViewModel) {

	suspend operator fun invoke(action: TariffAction.GetTariffInfoAction) = with(viewModel) {
			// No field of the action is read; the call takes no arguments.
			fetchTariffInfo()
		}
}
