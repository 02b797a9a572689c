package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

/**
 * A [kotlinx.coroutines.flow.FlowCollector] that passes downstream only
 * [SalePointStepData.PointShipmentData] values.
 *
 * @param [T] the input type
 */
public class PointShipmentViewModelFetchShipmentChangeFilterCollector<T> public constructor(private val downstream: FlowCollector<Any?>) : FlowCollector<T> {
	public override suspend fun emit(`value`: T) {
		// Any other subtype of step data is dropped silently, so downstream may receive fewer
		// values than upstream emitted, or none.
		if (value is SalePointStepData.PointShipmentData) {
			downstream.emit(value)
		} 
	}
}
