/*
 * Turns a SendCompletedStepAction into a call to the view model's successConfirmTariffChange with
 * the action's model.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffAction

/**
 * Обработчик события для отправки прохождения шага стартового
 */
class CompletedStepHandler(private val viewModel: TariffViewModel) {

	/**
	 * The with block returns that call's result, so the handler's return value is whatever
	 * successConfirmTariffChange returns.
	 */
	suspend operator fun invoke(action: TariffAction.SendCompletedStepAction) =
		with(viewModel) {
			successConfirmTariffChange(action.model)
		}
}
