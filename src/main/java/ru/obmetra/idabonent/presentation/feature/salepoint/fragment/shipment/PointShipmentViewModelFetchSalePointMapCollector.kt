package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

/**
 * A [kotlinx.coroutines.flow.FlowCollector] that maps each shipment step data to its in-data
 * and emits it downstream.
 *
 * @param [T] the input type
 */
public class PointShipmentViewModelFetchSalePointMapCollector<T> public constructor(private val downstream: FlowCollector<SalePointInData.PointShipmentInData>) : FlowCollector<T> {
	public override suspend fun emit(`value`: T) {
		// The cast is checked only at run time because T is erased. A non-shipment step value
		// throws ClassCastException and ends the collection.
		downstream.emit((value as SalePointStepData.PointShipmentData).inData)
	}
}
