/*
 * Narrows an untyped flow to UploadShipmentAction items. Each collect call subscribes upstream
 * anew through an UploadShipmentCollector wrapping the caller's collector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentAction

class UploadShipmentFilterFlow(
    private val upstream: Flow<Any>
) : Flow<PointShipmentAction.UploadShipmentAction> {

    override suspend fun collect(collector: FlowCollector<PointShipmentAction.UploadShipmentAction>) {
        // T is inferred as UploadShipmentAction here, so the collector's cast agrees with its
        // check.
        upstream.collect(UploadShipmentCollector(collector))
    }
}
