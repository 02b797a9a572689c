package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.salepoint.param.UpdateSalePointDataParam
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel

internal class PointUpdateParamParser(private val viewModel: PointDetailViewModel)
{
	/**
	 * Hands the whole field list to the view model; its flow of params is returned unchanged.
	 */
	operator fun invoke(list: List<PointFieldModel>): Flow<UpdateSalePointDataParam> = viewModel.parseDataToUpdateParam(list)
}
