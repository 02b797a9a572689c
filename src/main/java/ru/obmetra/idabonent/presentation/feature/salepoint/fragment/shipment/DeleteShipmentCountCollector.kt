/*
 * Counts what is left of each barcode set once the barcode to delete is taken out, and emits that
 * count as a GetCountShipmentChange. DeleteShipmentCountFlow supplies the barcode and creates one
 * of these for each collection.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentChange

/**
 * A [kotlinx.coroutines.flow.FlowCollector] that removes [barcode] from each received set of barcodes
 * and emits the remaining count downstream.
 *
 * @param [T] the input type
 */
public class DeleteShipmentCountCollector<T> public constructor(private val downstream: FlowCollector<PointShipmentChange.GetCountShipmentChange>, private val barcode: SalePointBarcodeModel) : FlowCollector<T> {
	public override suspend fun emit(`value`: T) {
		// T is erased, so the value is only known to be a set when this cast runs. A value of
		// another type fails here, at run time.
		val barcodeBefore: MutableSet<SalePointBarcodeModel> = value as MutableSet<SalePointBarcodeModel>
		// barcodeBefore is the received set itself, so remove changes that set in place. A set of
		// three holding barcode gives 2; without barcode it stays 3.
		barcodeBefore.remove(barcode)
		// The size is read after the removal, so the count always reflects the set without
		// barcode.
		downstream.emit(PointShipmentChange.GetCountShipmentChange(barcodeBefore.size))
	}
}
