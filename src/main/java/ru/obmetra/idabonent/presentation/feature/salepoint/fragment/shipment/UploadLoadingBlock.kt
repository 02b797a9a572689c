/*
 * Emits one LoadingChange to whatever PointShipmentChange collector it is invoked with. The class
 * holds no state, so any instance behaves the same.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentChange

internal class UploadLoadingBlock {
    suspend operator fun invoke(collector: FlowCollector<PointShipmentChange>) {
        collector.emit(PointShipmentChange.LoadingChange)
    }
}
