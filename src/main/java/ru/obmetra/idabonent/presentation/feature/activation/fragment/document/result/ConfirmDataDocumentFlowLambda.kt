/*
 * Adapts a send action into a flow of confirmation params by pairing the view model's seller id
 * flow with that action. It yields one param per seller id emitted.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataDocumentParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction.SendConfirmDataDocumentAction

class ConfirmDataDocumentFlowLambda(
    private val viewModel: ConfirmDataDocumentViewModel
) : suspend (SendConfirmDataDocumentAction) -> Flow<ConfirmDataDocumentParam> {

    /**
     * fetchIdSeller is called at invoke time, but its flow is only collected once the returned map
     * flow is collected.
     */
    override suspend fun invoke(
        action: SendConfirmDataDocumentAction
    ) = ConfirmDataDocumentMapFlow(
        viewModel.fetchIdSeller(), action
    )
}
