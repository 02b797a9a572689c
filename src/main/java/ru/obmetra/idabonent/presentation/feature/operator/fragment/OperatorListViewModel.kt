/*
 * Turns user actions into operator-list screen states for the UI. Each bind call feeds its action
 * into a flow, where a load action runs the operator-list use case and becomes a stream of change
 * events. Those events are folded by the reducer into successive view states. The non-idle states
 * are then pushed into stateLiveData for the screen to observe.
 */
package ru.obmetra.idabonent.presentation.feature.operator.fragment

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
import ru.obmetra.idabonent.domain.contract.usecase.GetOperatorListUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.usecase.operator.param.GetOperatorListParam
import ru.obmetra.idabonent.presentation.feature.operator.fragment.flow.OperatorListAction
import ru.obmetra.idabonent.presentation.feature.operator.fragment.flow.OperatorListChange
import ru.obmetra.idabonent.presentation.feature.operator.fragment.flow.OperatorListReducer
import ru.obmetra.idabonent.presentation.feature.operator.fragment.flow.OperatorListViewState

@ExperimentalCoroutinesApi
@FlowPreview
class OperatorListViewModel(private val getOperatorListUseCase: GetOperatorListUseCase) :
    DtkBaseViewModel<OperatorListAction, OperatorListViewState>() {

    /**
     * Pure folding function: takes the previous state and one change, and returns the next state.
     */
    private val reducer: OperatorListReducer = OperatorListReducer()

    override fun bind(action: OperatorListAction) {
        // Only LoadOperatorsAction produces changes; any other action yields an empty flow, so
        // only the seed state reaches scan.
        val flows = listOfNotNull(
            flowOf(action)
                .filterIsInstance<OperatorListAction.LoadOperatorsAction>()
                .flatMapConcat { fetchOperatorList(it.param) }
        )
        // scan emits the seed state first and then one reduced state per change. States flagged
        // isIdle are dropped, and distinctUntilChanged suppresses equal consecutive states. Each
        // bind starts a separate collection in viewModelScope.
        merge(*flows.toTypedArray())
            .scan(OperatorListViewState(true)) { state, change -> reducer(state, change) }
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * onStart makes LoadingChange the first change emitted. Each list from the use case is then
     * mapped, and any upstream exception ends the flow as a single ErrorChange.
     */
    private fun fetchOperatorList(param: GetOperatorListParam): Flow<OperatorListChange> {
        return getOperatorListUseCase.execute(param)
            .map { operatorList ->
                if (operatorList.isEmpty()) {
                    // An empty result is reported as its own change rather than as a success with
                    // no items.
                    OperatorListChange.EmptyChange
                } else {
                    OperatorListChange.SuccessChange(operatorList)
                }
            }
            .onStart { emit(OperatorListChange.LoadingChange) }
            .catch { throwable ->
                when (throwable) {
                    is ResponseException -> {
                        emit(OperatorListChange.ErrorChange(throwable.model.displayErrorMessage))
                    }
                    else -> {
                        // Non-response errors use the throwable's localized message, or an empty
                        // message when it is null.
                        emit(OperatorListChange.ErrorChange(throwable.localizedMessage.orEmpty()))
                    }
                }
            }
    }

}
