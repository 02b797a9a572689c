/*
 * Filters an untyped stream of shipment screen actions down to GetShipmentAction and hands it on
 * to a collector typed as T.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentAction

class GetShipmentCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Only GetShipmentAction is passed on; null and every other type are dropped.
        if (value is PointShipmentAction.GetShipmentAction)
            // The cast to T is erased and cannot fail here. A T that GetShipmentAction does not
            // fit fails later, inside the downstream.
            downstream.emit(value as T)
    }
}
