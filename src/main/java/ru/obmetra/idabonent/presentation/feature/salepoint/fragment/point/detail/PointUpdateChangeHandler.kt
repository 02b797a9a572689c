/*
 * Makes the handler callable like a function, passing each param straight to the view model's
 * updatePointChange and returning its result.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import ru.obmetra.idabonent.domain.usecase.salepoint.param.UpdateSalePointDataParam

internal class PointUpdateChangeHandler(private val viewModel: PointDetailViewModel)
{
	operator fun invoke(param: UpdateSalePointDataParam) = viewModel.updatePointChange(param)
}
