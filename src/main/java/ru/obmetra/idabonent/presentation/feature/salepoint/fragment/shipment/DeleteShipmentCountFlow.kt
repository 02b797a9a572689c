/*
 * A cold flow that maps each barcode set of its upstream to the count left after one barcode is
 * removed. The per-item work is done by a DeleteShipmentCountCollector, built anew on every
 * collect.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentChange

/**
 * A flow that removes [barcode] from each set of barcodes of the upstream flow and emits the remaining count.
 */
public class DeleteShipmentCountFlow public constructor(private val upstream: Flow<Set<SalePointBarcodeModel>>, private val barcode: SalePointBarcodeModel) : Flow<PointShipmentChange.GetCountShipmentChange> {
	/**
	 * Nothing runs before collect is called. Upstream errors and cancellation reach the caller
	 * unchanged.
	 */
	public override suspend fun collect(collector: FlowCollector<PointShipmentChange.GetCountShipmentChange>) {
		// Each upstream set yields exactly one count, in upstream order, and every collection uses
		// the same barcode. An empty set yields 0.
		upstream.collect(DeleteShipmentCountCollector<Set<SalePointBarcodeModel>>(collector, barcode))
	}
}
