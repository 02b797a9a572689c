/*
 * Holds the immutable state of the operator list screen; each transition returns a copy with some
 * fields set, and any field a transition leaves out carries over from the previous state.
 */
package ru.obmetra.idabonent.presentation.feature.operator.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel

data class OperatorListViewState(
    val isIdle: Boolean = false,
    val isLoadingState: Boolean = false,
    val isEmptyState: Boolean = false,
    val model: List<SelectOperatorModel>? = null,
    val errorMessage: String? = null
) : DtkBaseState {

    fun successListState(model: List<SelectOperatorModel>): OperatorListViewState {
        return copy(isIdle = false, isLoadingState = false, isEmptyState = false, model = model, errorMessage = null)
    }

    fun errorListState(message: String): OperatorListViewState {
        // Keeps model and isEmptyState as they were, so a failed reload after a success still
        // holds the earlier list next to the message.
        return copy(isIdle = false, isLoadingState = false, errorMessage = message)
    }

    fun loadingListState(): OperatorListViewState {
        // Only the loading flag changes here; a list or error set earlier stays in place while
        // loading.
        return copy(isIdle = false, isLoadingState = true)
    }

    fun emptyListState(): OperatorListViewState {
        // Clears both the list and the error, so only the empty flag describes the screen.
        return copy(isIdle = false, isLoadingState = false, isEmptyState = true, model = null, errorMessage = null)
    }
}
