/*
 * Hands a SendSelectTariffAction's param to the view model's confirmSelectTariff and returns that
 * call's result.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffAction

/**
 * Обработчик события
 * для подтверждения выбора тариф
 */
class ConfirmTariffHandler(private val viewModel: TariffViewModel) {

	/**
	 * The with block's last expression is the result, so callers get confirmSelectTariff's return
	 * value.
	 */
	suspend operator fun invoke(action: TariffAction.SendSelectTariffAction) = with(viewModel) {
		confirmSelectTariff(action.param)
	}
}
