/*
 * Forwards only PointShipmentAction.UploadShipmentAction values and drops every other value and
 * null.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentAction

class UploadShipmentCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // The unchecked cast means T must be a supertype of UploadShipmentAction, or a mismatch
        // surfaces only downstream.
        if (value is PointShipmentAction.UploadShipmentAction)
            downstream.emit(value as T)
    }
}
