package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailAction

/**
 * Each invocation starts a new fetch; repeated actions are not merged or skipped here.
 */
internal class GetDetailPointFetchLambda(
    private val viewModel: PointDetailViewModel
) {
    
    // The action only triggers the fetch; its content is not used.
    operator suspend fun invoke(action: PointDetailAction.GetDetailPointAction) = viewModel.fetchDetailPoint()
}
