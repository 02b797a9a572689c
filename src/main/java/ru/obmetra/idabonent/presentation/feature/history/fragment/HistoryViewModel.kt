/*
 * Turns history actions into view states. A load action runs the history use case, and its
 * loading, success or error results become changes. The reducer folds each change into a state
 * that is posted to stateLiveData. Folding starts from an idle state, which is filtered out so the
 * view never sees it, and repeated equal states are dropped.
 */
package ru.obmetra.idabonent.presentation.feature.history.fragment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.GetHistoryUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.history.fragment.flow.HistoryAction
import ru.obmetra.idabonent.presentation.feature.history.fragment.flow.HistoryChange
import ru.obmetra.idabonent.presentation.feature.history.fragment.flow.HistoryReducer
import ru.obmetra.idabonent.presentation.feature.history.fragment.flow.HistoryViewState

@ExperimentalCoroutinesApi
@FlowPreview
class HistoryViewModel(private val getHistoryUseCase: GetHistoryUseCase) :
    DtkBaseViewModel<HistoryAction, HistoryViewState>() {

    /**
     * Called as a function with the previous state and one change; the same instance serves every
     * flow that bind starts.
     */
    private val reducer = HistoryReducer()

    /**
     * Each call starts a separate collection seeded with its own idle state, so states from
     * different calls are never combined. Any action other than LoadHistoryAction produces no
     * change, leaving only the filtered seed, so nothing is posted.
     */
    override fun bind(action: HistoryAction) {
        merge(
            flowOf(action)
                .filterIsInstance<HistoryAction.LoadHistoryAction>()
                .flatMapConcat { fetchHistory() }
        )
            .scan(HistoryViewState(isIdle = true)) { state, change -> reducer(state, change) }
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { state -> stateLiveData.value = state }
            .launchIn(viewModelScope)
    }

    /**
     * Emits LoadingHistoryChange first, then one SuccessHistoryChange per list the use case emits;
     * a failure ends the flow with a single ErrorHistoryChange.
     */
    private fun fetchHistory(): Flow<HistoryChange> {
        // The cast widens the flow to HistoryChange so onStart and catch can emit the other
        // subtypes.
        return getHistoryUseCase.execute()
            .map { payments -> HistoryChange.SuccessHistoryChange(payments) as HistoryChange }
            .onStart { emit(HistoryChange.LoadingHistoryChange) }
            .catch { ex ->
                if (ex is ResponseException) {
                    // A ResponseException becomes an error state with its display message. Any
                    // other exception shows the throwable's own message.
                    emit(HistoryChange.ErrorHistoryChange(ex.model.displayErrorMessage))
                } else {
                    emit(HistoryChange.ErrorHistoryChange(ex.message.orEmpty()))
                }
            }
    }
}
