package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

/**
 * A [kotlinx.coroutines.flow.FlowCollector] that passes downstream only
 * [SalePointStepData.PointShipmentData] values.
 *
 * @param [T] the input type
 */
public class PointShipmentViewModelFetchSalePointFilterCollector<T> public constructor(private val downstream: FlowCollector<Any?>) : FlowCollector<T> {
	public override suspend fun emit(`value`: T) {
		// Values of any other type are dropped without error, so downstream may see fewer
		// emissions than upstream, or none at all.
		if (value is SalePointStepData.PointShipmentData) {
			downstream.emit(value)
		} 
	}
}
