/*
 * Each collect re-collects upstream through DetailModelCollector, emitting one nullable
 * SalePointModel per item; upstream must carry only PointDetailData, as DetailDataFilterFlow's
 * output does.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointModel

internal class DetailModelFlow(private val upstream: Flow<Any>): Flow<SalePointModel?>
{
	override suspend fun collect(collector: FlowCollector<SalePointModel?>)
	{
		upstream.collect(DetailModelCollector(collector))
	}
}
