package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmBarcodeParam

/**
 * Sends a ConfirmBarcodeParam and returns the Flow produced by the ViewModel.
 */
internal class SendConfirmBarcodeLambda(
    private val model: StepScanBarcodeViewModel
) {
    /**
     * Delegates to the ViewModel and returns its flow unchanged for the caller.
     */
    suspend operator fun invoke(param: ConfirmBarcodeParam): Flow<Any?> =
        model.sendBarcodeForConfirm(param)
}
