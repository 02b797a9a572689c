package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

/**
 * A flow that emits the in-data of each shipment step data of the upstream flow.
 */
public class PointShipmentViewModelFetchSalePointMap public constructor(private val upstream: Flow<SalePointStepData.PointShipmentData>) : Flow<SalePointInData.PointShipmentInData> {
	public override suspend fun collect(collector: FlowCollector<SalePointInData.PointShipmentInData>) {
		// Nothing runs until collect is called. Each call collects upstream again with its own
		// collector, mapping values one to one in order.
		upstream.collect(PointShipmentViewModelFetchSalePointMapCollector<SalePointStepData.PointShipmentData>(collector))
	}
}
