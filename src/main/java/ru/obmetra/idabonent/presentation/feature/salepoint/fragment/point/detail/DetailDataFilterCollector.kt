package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

internal class DetailDataFilterCollector(private val downstream: FlowCollector<Any>)
	: FlowCollector<Any>
{
	override suspend fun emit(value: Any)
	{
		// only detail data is passed on, everything else is dropped
		when (value)
		{
			is SalePointStepData.PointDetailData ->
			{
				// The same object is passed on, so later casts to PointDetailData succeed.
				downstream.emit(value)
			}
		}
	}

}
