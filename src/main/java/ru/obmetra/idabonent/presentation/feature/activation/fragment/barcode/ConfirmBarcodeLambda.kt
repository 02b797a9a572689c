/*
 * Turns a barcode-send action into a flow of ConfirmBarcodeParam by pairing it with the step data
 * fetched from the view model.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmBarcodeParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeAction

/**
 * Maps BarcodeAction.SendBarcodeAction → ConfirmBarcodeParam using the step data.
 */
internal class ConfirmBarcodeLambda(
    private val model: StepScanBarcodeViewModel
) {
    suspend operator fun invoke(action: BarcodeAction): Flow<ConfirmBarcodeParam> {
        // Any other BarcodeAction throws ClassCastException here, so callers must filter first,
        // for example with ConfirmBarcodeFilterFlow.
        val sendBarcodeAction = action as BarcodeAction.SendBarcodeAction
        return ConfirmBarcodeMapFlow(model.fetchDataForStep(), sendBarcodeAction)
    }
}
