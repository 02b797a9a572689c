/*
 * Holds the dialog's immutable view state. Each method returns a copy that sets isIdle and
 * isLoadingState and fills at most one outcome field, leaving the other fields as they were.
 */
package ru.obmetra.idabonent.presentation.feature.account.fragment.resolution.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.account.AccountConfirmModel

data class ConfirmResolutionViewState(

    val isIdle: Boolean = false,

    val isLoadingState: Boolean = false,

    val isNotConfirmState: Boolean = false,

    val model: AccountConfirmModel? = null,

    val errorMessage: String? = null,

) : DtkBaseState {

    /**
     * Only the two flags change here, so any earlier model or errorMessage is carried into the
     * copy.
     */
    fun loadingState(): ConfirmResolutionViewState {
        return copy(
            isIdle = false,
            isLoadingState = true,
        )
    }

    fun notConfirmState(): ConfirmResolutionViewState {
        return copy(
            isIdle = false,
            isLoadingState = false,
            isNotConfirmState = true,
        )
    }

    fun confirmState(model: AccountConfirmModel): ConfirmResolutionViewState {
        return copy(
            isIdle = false,
            isLoadingState = false,
            model = model,
        )
    }

    /**
     * For example, errorState("x") on a default state gives errorMessage "x" with model null and
     * isNotConfirmState false, so the fragment's error branch is the one that runs.
     */
    fun errorState(message: String): ConfirmResolutionViewState {
        return copy(
            isIdle = false,
            isLoadingState = false,
            errorMessage = message,
        )
    }

}
