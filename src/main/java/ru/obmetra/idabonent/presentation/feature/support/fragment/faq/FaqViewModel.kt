/*
 * Turns one FAQ action into a stream of screen states. Only a load action reaches the use case.
 * Its results become empty or success changes, a waiting change goes first, and any error becomes
 * an error change. The reducer folds these changes into states starting from a fresh seed. Idle
 * and repeated states are dropped, and the rest go into stateLiveData.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.faq

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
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
import ru.obmetra.idabonent.domain.contract.usecase.GetFaqUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.support.fragment.faq.flow.FaqAction
import ru.obmetra.idabonent.presentation.feature.support.fragment.faq.flow.FaqChange
import ru.obmetra.idabonent.presentation.feature.support.fragment.faq.flow.FaqReducer
import ru.obmetra.idabonent.presentation.feature.support.fragment.faq.flow.FaqViewState

/**
 * These opt-ins are needed because the load path uses flatMapConcat, which is a preview Flow API.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class FaqViewModel(
    private val getFaqUseCase: GetFaqUseCase
) : DtkBaseViewModel<FaqAction, FaqViewState>() {

    /**
     * One reducer is shared by every bind call on this view model.
     */
    private val reducer = FaqReducer()

    /**
     * Each call starts its own collection in viewModelScope, with its own scan from the seed, so
     * state is not carried over from earlier calls.
     */
    override fun bind(action: FaqAction) {

        // Even a non-load action yields one emission, because scan always emits its seed state;
        // the idle filter then decides whether it reaches the view.
        merge(
            flowOf(action)
                .filterIsInstance<FaqAction.LoadFaqAction>()
                .flatMapConcat {
                    // Each value the use case emits becomes one change.
                    getFaqUseCase.execute()
                        .map {
                            // An empty result gets its own change rather than a success change
                            // with nothing in it.
                            if (it.isEmpty()) FaqChange.EmptyFaqChange
                            else FaqChange.SuccessFaqChange(it)
                        }
                        .onStart { emit(FaqChange.AwaitingFaqChange) }
                        .catch {
                            // Server-side errors show their display message, other errors their own message
                            if (it is ResponseException) {
                                emit(FaqChange.ErrorFaqChange(it.model.displayErrorMessage))
                            } else {
                                // A null message becomes an empty string.
                                emit(FaqChange.ErrorFaqChange(it.message.orEmpty()))
                            }
                        }
                }
        )
            .scan(FaqViewState(true)) { state, change -> reducer(state, change) }
            .filter { state -> !state.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }
}
