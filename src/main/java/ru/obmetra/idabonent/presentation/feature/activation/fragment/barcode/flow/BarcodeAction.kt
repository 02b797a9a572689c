/*
 * Lists the inputs the barcode flow accepts: request the scan type, send a scanned code with a
 * file, or authorize a seller.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow

import java.io.File

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class BarcodeAction : DtkBaseAction {

    object GetScanBarcodeTypeAction : BarcodeAction()

    class SendBarcodeAction(
        val idBarcode: String,
        val file: File
    ) : BarcodeAction()

    data class SendAuthSellerAction(val idUser: Int) : BarcodeAction()
}
