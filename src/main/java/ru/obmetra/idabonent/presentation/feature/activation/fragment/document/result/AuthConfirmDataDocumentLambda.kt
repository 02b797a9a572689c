/*
 * Adapts the view model's completeStep into a suspend function value. Invoking it with an auth
 * send action passes that action's model on and returns, unchanged, whatever flow completeStep
 * gives back.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction

class AuthConfirmDataDocumentLambda(
    private val viewModel: ConfirmDataDocumentViewModel
) : suspend (ConfirmDataDocumentAction.SendAuthConfirmDataDocumentAction) -> Flow<*> {

    override suspend fun invoke(
        action: ConfirmDataDocumentAction.SendAuthConfirmDataDocumentAction
    ) = viewModel.completeStep(action.model)
}
