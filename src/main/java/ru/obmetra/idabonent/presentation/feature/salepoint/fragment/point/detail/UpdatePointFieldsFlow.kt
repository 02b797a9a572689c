/*
 * Exposes upstream as a flow of PointFieldModel lists; each collect re-collects upstream through
 * UpdatePointFieldsCollector wrapping the caller's collector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel

internal class UpdatePointFieldsFlow(private val upstream: Flow<Any>): Flow<List<PointFieldModel>>{

	override suspend fun collect(collector: FlowCollector<List<PointFieldModel>>)
	{
		// Suspends until upstream completes; upstream exceptions propagate to the caller.
		upstream.collect(UpdatePointFieldsCollector(collector))
	}

}
