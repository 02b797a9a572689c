/*
 * Results fed to PointShipmentReducer: the loaded barcode set, a count, the start of loading, an
 * error text and step completion. Each subtype maps to exactly one state transition.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow

import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel

sealed class PointShipmentChange {
    class GetShipmentChange(val model: Set<SalePointBarcodeModel>) : PointShipmentChange()
    class GetCountShipmentChange(val value: Int) : PointShipmentChange()
    object LoadingChange : PointShipmentChange()
    class ErrorChange(val message: String) : PointShipmentChange()
    object CompletedStepChange : PointShipmentChange()
}
