/*
 * Handles a request-code action by calling the view model's fetchRequestCodeConfirm and returning
 * whatever that call yields.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeAction

internal class BuildFlowRequestCodeConfirmLambda(
    private val viewModel: ConfirmSmsCodeViewModel
) {
    suspend operator fun invoke(action: ConfirmSmsCodeAction.GetRequestSmsCodeAction) =
        viewModel.fetchRequestCodeConfirm()
}
