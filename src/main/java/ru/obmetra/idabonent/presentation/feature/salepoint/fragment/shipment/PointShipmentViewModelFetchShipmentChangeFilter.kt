/*
 * Filters sale-point step data the same way: only shipment-data elements pass downstream, typed as
 * Any?, and all other values are dropped.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

/**
 * A flow containing only the [SalePointStepData.PointShipmentData] elements of the upstream flow.
 */
public class PointShipmentViewModelFetchShipmentChangeFilter public constructor(private val upstream: Flow<SalePointStepData>) : Flow<Any?> {
	public override suspend fun collect(collector: FlowCollector<Any?>) {
		// The filtering collector checks each value inside its emit, so skipped values never reach
		// the downstream collector.
		upstream.collect(PointShipmentViewModelFetchShipmentChangeFilterCollector<Any?>(collector))
	}
}
