/*
 * Handles a successful registration confirmation: the photo file held by the param is deleted,
 * then the view model completes the step with the returned model.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataRegistrationParam

internal class ConfirmDocumentRegistrationAction(
  private val viewModel: EntryAddressViewModel,
  private val param: ConfirmDataRegistrationParam,
) {

  operator fun invoke(model: ActivationModel) = run {
    // A null photo skips deletion; the boolean result of delete is not checked.
    param.photo?.delete()
    viewModel.completeStep(model)
  }
}
