/*
 * Lets a caller invoke the view model's socket subscription with a given activation model, as a
 * function.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal class ActivationModelSubscriber(
    private val viewModel: StepScanBarcodeViewModel,
) {
    suspend operator fun invoke(model: ActivationModel) {
        viewModel.subscribeSocket(model)
    }
}
