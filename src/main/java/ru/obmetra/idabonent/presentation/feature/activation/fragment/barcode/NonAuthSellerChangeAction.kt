package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

/**
 * Binds the view model and activation model once, so callers pass only the scanned barcode data.
 */
internal class NonAuthSellerChangeAction(
    private val viewModel: StepScanBarcodeViewModel,
    private val model: ActivationModel
) {
    // Passes on the result of confirming the completed step for the scanned user
    suspend operator fun invoke(data: BaseStepInData.ScanBarcodeInData) =
        viewModel.confirmCompletedStepChange(model, data.idUser)
}
