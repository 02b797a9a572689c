/*
 * Passes a confirmed ActivationModel to the view model's successConfirmSmsChange and returns that
 * call's result.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal class ConfirmSmsCodeLambda(
    private val viewModel: ConfirmSmsCodeViewModel
) {
    suspend operator fun invoke(action: ActivationModel) =
        viewModel.successConfirmSmsChange(action)
}
