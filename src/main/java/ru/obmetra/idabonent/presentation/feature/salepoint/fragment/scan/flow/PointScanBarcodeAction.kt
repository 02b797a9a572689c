/*
 * Enumerates the inputs this barcode-scanning flow accepts as one sealed hierarchy, so a handler
 * can match them exhaustively. Inputs without a payload are singleton objects; the others carry a
 * raw barcode string, a from/to pair, a barcode model to delete, or the mode flag.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel

sealed class PointScanBarcodeAction : DtkBaseAction {
    object GetShipmentAction : PointScanBarcodeAction()
    
    class AddSingleBarcodeAction(val value: String) : PointScanBarcodeAction()
    
    /**
     * Both ends arrive as unparsed strings, and nothing here checks their order or format.
     */
    class AddRangeBarcodeAction(val valueFrom: String, val valueTo: String) : PointScanBarcodeAction()
    
    object CheckValidateAction : PointScanBarcodeAction()
    
    class DeleteFirstBarcodeAction(val value: SalePointBarcodeModel) : PointScanBarcodeAction()
    
    class DeleteLastBarcodeAction(val value: SalePointBarcodeModel) : PointScanBarcodeAction()
    
    class SetSwitchModeAction(val isMulti: Boolean) : PointScanBarcodeAction()
    
    object CompleteStepAction : PointScanBarcodeAction()
}
