/*
 * Passes an ActivationModel to the view model's checkStateDeclineContractReason and returns its
 * result unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import ru.obmetra.idabonent.domain.model.activation.ActivationModel

class ConfirmDataDocumentStateCheck(
    private val viewModel: ConfirmDataDocumentViewModel
) {

    suspend fun check(model: ActivationModel) =
        viewModel.checkStateDeclineContractReason(model)
}
