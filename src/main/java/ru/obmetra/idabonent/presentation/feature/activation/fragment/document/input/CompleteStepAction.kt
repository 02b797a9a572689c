/*
 * Completes the address-registration step by wrapping the activation model as address-registration
 * out data and handing it to the view model's step use case.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData

internal class CompleteStepAction(
  private val viewModel: EntryAddressViewModel,
) {

  suspend operator fun invoke(model: ActivationModel) = viewModel.stepUseCase
    .completeStep(BaseStepOutData.AddressRegistrationOutData(model))
}
