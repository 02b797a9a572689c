/*
 * Holds the immutable screen state; each transition copies it and changes only the fields that
 * method names.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.representer.SalePointModel

data class PointDetailViewState(
    val isIdle: Boolean = false,
    val model: SalePointModel? = null,
    val isLoadingState: Boolean = false,
    val errorMessage: String? = null
) : DtkBaseState {
    /**
     * Leaves isLoadingState and errorMessage unchanged, so an earlier loading flag stays set.
     */
    fun fetchDetailPointState(model: SalePointModel): PointDetailViewState = copy(isIdle = false, model = model)

    fun loadingState(): PointDetailViewState = copy(isIdle = false, isLoadingState = true)

    /**
     * Clears the loading flag but keeps any model already loaded.
     */
    fun errorState(message: String): PointDetailViewState = copy(isIdle = false, isLoadingState = false, errorMessage = message)

    fun completeStepState() = copy(isIdle = true)

}
