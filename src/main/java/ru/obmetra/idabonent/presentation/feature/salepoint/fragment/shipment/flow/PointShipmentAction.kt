/*
 * User intents for the shipment screen: load the shipment, delete one barcode entry carried in
 * value, and upload the shipment.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel

sealed class PointShipmentAction : DtkBaseAction {
    object GetShipmentAction : PointShipmentAction()
    class DeleteShipmentAction(val value: SalePointBarcodeModel) : PointShipmentAction()
    object UploadShipmentAction : PointShipmentAction()
}
