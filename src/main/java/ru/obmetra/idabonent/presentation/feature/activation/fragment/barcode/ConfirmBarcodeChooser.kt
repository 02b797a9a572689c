/*
 * Picks the flow for a barcode confirmation: an activation model goes to the confirm-barcode
 * check, and a representer model goes to saving the barcode auth data.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.usecase.activation.ActivationOrRepresenterModel

internal class ConfirmBarcodeChooser(private val viewModel: StepScanBarcodeViewModel) {

    operator fun invoke(model: ActivationOrRepresenterModel): Flow<*> {
        return when (model) {
            is ActivationOrRepresenterModel.Activation -> {
                // The activation's inner model must be non-null here, or !! throws
                // NullPointerException.
                viewModel.checkSuccessConfirmBarcode(model.model!!)
            }
            is ActivationOrRepresenterModel.Representer -> {
                viewModel.saveDataBarcodeAuth(model.model)
            }
        }
    }

}
