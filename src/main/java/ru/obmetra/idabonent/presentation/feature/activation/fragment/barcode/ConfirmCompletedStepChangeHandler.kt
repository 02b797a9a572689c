/*
 * Binds a step id, which may be null, so each activation model goes with it to the view model's
 * completed-step confirmation, whose result is returned.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal class ConfirmCompletedStepChangeHandler(
    private val viewModel: StepScanBarcodeViewModel,
    private val stepId: Int?,
) {
    suspend operator fun invoke(model: ActivationModel) =
        viewModel.confirmCompletedStepChange(model, stepId)
}
