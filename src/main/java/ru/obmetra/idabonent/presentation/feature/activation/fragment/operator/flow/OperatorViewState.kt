/*
 * Immutable state for the operator step; each transition copies it and sets only the named fields,
 * so the rest, such as a loaded model or an earlier error, carry over unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.operator.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.operator.OperatorInfoModel

data class OperatorViewState(
    val isIdle: Boolean = false,
    val isLoadingInfoState: Boolean = false,
    val model: OperatorInfoModel? = null,
    val isLoadingConfirmState: Boolean = false,
    val isSuccessConfirmState: Boolean = false,
    val errorMessage: String? = null,
) : DtkBaseState {

    /**
     * errorMessage is not cleared here, so an earlier error stays set while info reloads.
     */
    fun loadingInfoState(): OperatorViewState = copy(
        isIdle = false,
        isLoadingInfoState = true,
    )

    fun successInfoState(model: OperatorInfoModel): OperatorViewState = copy(
        isIdle = false,
        isLoadingInfoState = false,
        model = model
    )

    fun loadingConfirmState(): OperatorViewState = copy(
        isIdle = false,
        isLoadingConfirmState = true,
    )


    /**
     * No method here resets isSuccessConfirmState, so once true it stays true in every later
     * state.
     */
    fun successConfirmState(): OperatorViewState = copy(
        isIdle = false,
        isLoadingConfirmState = false,
        isSuccessConfirmState = true
    )

    /**
     * Both loading flags are cleared, so a failure in either request ends its loading state, and a
     * model from an earlier success is kept.
     */
    fun errorState(message: String): OperatorViewState = copy(
        isIdle = false,
        isLoadingInfoState = false,
        isLoadingConfirmState = false,
        errorMessage = message
    )
}
