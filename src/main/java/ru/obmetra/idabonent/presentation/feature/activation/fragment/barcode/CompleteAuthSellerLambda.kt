package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeAction

/**
 * Confirms the seller authorization change for the user id carried by a SendAuthSellerAction.
 */
internal class CompleteAuthSellerLambda(
    private val model: StepScanBarcodeViewModel
) {
    /**
     * The cast throws ClassCastException for any action except SendAuthSellerAction, so callers
     * must filter first.
     */
    suspend operator fun invoke(action: BarcodeAction) =
        model.confirmAuthSellerChange((action as BarcodeAction.SendAuthSellerAction).idUser)
}
