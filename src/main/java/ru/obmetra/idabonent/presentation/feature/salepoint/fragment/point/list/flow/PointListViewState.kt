/*
 * Immutable screen state for the sale point list; each transition returns a copy, so fields it
 * does not set, such as the last loaded list or error, carry over.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.representer.SalePointModel

data class PointListViewState(
    val isIdle: Boolean = false,
    val isLoadingState: Boolean = false,
    val model: List<SalePointModel>? = null,
    val errorMessage: String? = null,
): DtkBaseState {

    fun loadingState() = copy(
        isLoadingState = true,
        isIdle = false
    )

    fun successState(model: List<SalePointModel>) = copy(
        isIdle = false,
        isLoadingState = false,
        model = model
    )

    /**
     * The previous model list is kept, so an error after a success still leaves the old points in
     * the state.
     */
    fun errorState(message: String) = copy(
        isIdle = false,
        isLoadingState = false,
        errorMessage = message
    )

    fun addingPointState() = copy(
        isIdle = true
    )
}
