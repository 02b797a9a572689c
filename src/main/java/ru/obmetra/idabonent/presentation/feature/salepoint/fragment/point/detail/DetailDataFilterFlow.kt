/*
 * Each collect re-collects upstream through DetailDataFilterCollector, so the caller receives only
 * SalePointStepData.PointDetailData items, still typed as Any.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DetailDataFilterFlow(private val upstream: Flow<Any>): Flow<Any>
{
	override suspend fun collect(collector: FlowCollector<Any>)
	{
		upstream.collect(DetailDataFilterCollector(collector))
	}
}
