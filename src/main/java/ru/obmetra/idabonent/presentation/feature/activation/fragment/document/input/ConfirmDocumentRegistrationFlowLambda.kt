/*
 * Builds the flow of ConfirmDataRegistrationParam for a confirm action by joining the model's
 * address data flow with that action in ConfirmDocumentRegistrationParamFlow.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataRegistrationParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressAction

internal class ConfirmDocumentRegistrationFlowLambda(private val model: EntryAddressViewModel) {

    suspend operator fun invoke(action: EntryAddressAction.ConfirmDocumentRegistrationAction): Flow<ConfirmDataRegistrationParam> {
        // fetchDataAddressRegistration runs when invoke is called, not later when the returned
        // flow is collected.
        return ConfirmDocumentRegistrationParamFlow(model.fetchDataAddressRegistration(), action)
    }
}
