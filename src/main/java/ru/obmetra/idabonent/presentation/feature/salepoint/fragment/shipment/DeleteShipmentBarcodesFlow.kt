/*
 * A cold flow that turns each shipment in-data into its barcode set by collecting the upstream
 * through a DeleteShipmentBarcodesCollector. Its output type is the upstream that
 * DeleteShipmentCountFlow takes.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData

/**
 * A flow that emits the barcodes of each shipment in-data of the upstream flow.
 */
public class DeleteShipmentBarcodesFlow public constructor(private val upstream: Flow<SalePointInData.PointShipmentInData>) : Flow<Set<SalePointBarcodeModel>> {
	/**
	 * Nothing runs until collect is called. Upstream errors and cancellation pass straight through
	 * to the caller.
	 */
	public override suspend fun collect(collector: FlowCollector<Set<SalePointBarcodeModel>>) {
		// Each collect call collects upstream again with a new collector, so collectors share no
		// state. Emissions keep their upstream order, one set per in-data.
		upstream.collect(DeleteShipmentBarcodesCollector<SalePointInData.PointShipmentInData>(collector))
	}
}
