/*
 * Adapts the view model's confirmDataDocument into a suspend function value, so a confirmation
 * param can be turned straight into the flow that call returns.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataDocumentParam

class ConfirmDataDocumentParamLambda(
    private val viewModel: ConfirmDataDocumentViewModel
) : suspend (ConfirmDataDocumentParam) -> Flow<*> {

    override suspend fun invoke(param: ConfirmDataDocumentParam) = viewModel.confirmDataDocument(param)
}
