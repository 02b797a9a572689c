/*
 * Answers a GetShipmentAction with whatever model.fetchShipmentChange() returns. The action's
 * contents are never read, so every such action triggers the same fetch.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentAction

internal class GetShipmentHandler(
    private val model: PointShipmentViewModel
) {

    operator fun invoke(action: PointShipmentAction.GetShipmentAction) =
        model.fetchShipmentChange()
}
