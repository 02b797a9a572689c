/*
 * Forwards the possibly null model carried in each detail data item's inData to the downstream
 * collector.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData

internal class DetailModelCollector(private val downstream: FlowCollector<SalePointModel?>)
	: FlowCollector<Any>
{
	override suspend fun emit(value: Any)
	{
		// Upstream must already be narrowed to PointDetailData; any other item throws
		// ClassCastException.
		val data = (value as SalePointStepData.PointDetailData).inData
		downstream.emit(data.model)
	}
}
