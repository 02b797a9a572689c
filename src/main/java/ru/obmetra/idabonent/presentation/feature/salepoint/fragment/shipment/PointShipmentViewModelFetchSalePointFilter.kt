/*
 * Narrows a flow of sale-point step data to its shipment-data elements, typed as Any?, by wrapping
 * each collector in a filtering collector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

/**
 * A flow containing only the [SalePointStepData.PointShipmentData] elements of the upstream flow.
 */
public class PointShipmentViewModelFetchSalePointFilter public constructor(private val upstream: Flow<SalePointStepData>) : Flow<Any?> {
	public override suspend fun collect(collector: FlowCollector<Any?>) {
		// Nothing runs until collect is called, and each call collects upstream again.
		upstream.collect(PointShipmentViewModelFetchSalePointFilterCollector<Any?>(collector))
	}
}
