/*
 * Maps each activation model to a ConfirmDataDocumentChange by calling the view model's
 * checkStateAuthUser, then forwards that change downstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

class FetchStateAuthUserMapCollector(
    private val downstream: FlowCollector<ConfirmDataDocumentChange>,
    private val viewModel: ConfirmDataDocumentViewModel
) : FlowCollector<ActivationModel?> {

    override suspend fun emit(value: ActivationModel?) {
        // Null items are not accepted: the non-null assertion throws NullPointerException, which
        // stops the collection and propagates to whoever collects the outer flow.
        val activationModel = value!!
        val state = viewModel.checkStateAuthUser(
            model = activationModel
        )
        downstream.emit(value = state)
    }
}
