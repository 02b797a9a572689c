/*
 * Maps shipment in-data to its barcode set and forwards it. DeleteShipmentBarcodesFlow creates one
 * of these for each collection, as the collector for its upstream.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData

/**
 * A [kotlinx.coroutines.flow.FlowCollector] that maps each shipment in-data to its barcodes
 * and emits them downstream.
 *
 * @param [T] the input type
 */
public class DeleteShipmentBarcodesCollector<T> public constructor(private val downstream: FlowCollector<Set<SalePointBarcodeModel>>) : FlowCollector<T> {
	/**
	 * Each value yields exactly one set. An exception thrown downstream propagates out of emit and
	 * ends the upstream collection.
	 */
	public override suspend fun emit(`value`: T) {
		// T is erased, so this cast is checked only at run time. Any value that is not a
		// PointShipmentInData throws ClassCastException here.
		downstream.emit((value as SalePointInData.PointShipmentInData).barcodes)
	}
}
