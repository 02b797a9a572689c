/*
 * Turns one region-list action into a stream of screen states. A fetch action runs the use case,
 * and its result becomes a loading, empty, success or error change. The reducer folds each change
 * into the previous state. States then pass an idle filter and a duplicate check before being
 * written to stateLiveData, and collection stops when viewModelScope is cleared.
 */
package ru.obmetra.idabonent.presentation.feature.region.fragment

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
import ru.obmetra.idabonent.domain.contract.usecase.GetRegionListUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.region.fragment.flow.RegionListAction
import ru.obmetra.idabonent.presentation.feature.region.fragment.flow.RegionListChange
import ru.obmetra.idabonent.presentation.feature.region.fragment.flow.RegionListReducer
import ru.obmetra.idabonent.presentation.feature.region.fragment.flow.RegionListViewState

@ExperimentalCoroutinesApi
@FlowPreview
class RegionListViewModel(
    private val getRegionListUseCase: GetRegionListUseCase,
) : DtkBaseViewModel<RegionListAction, RegionListViewState>() {

    private val reducer = RegionListReducer()

    /**
     * Each call starts a separate collection in viewModelScope. Any action other than
     * FetchRegionListAction produces no change, so only the scan seed state reaches the idle
     * filter.
     */
    override fun bind(action: RegionListAction) {
        // scan emits its seed first and then one reduced state per change. distinctUntilChanged
        // skips a state equal to the previous one, so identical consecutive states are not posted
        // again.
        merge(
            flowOf(action).filterIsInstance<RegionListAction.FetchRegionListAction>()
                .flatMapConcat { fetchAction ->
                    getRegionListUseCase.execute(fetchAction.param)
                        .map { regionList ->
                            if (regionList.isEmpty()) {
                                // An empty list gets its own change rather than a success change
                                // with no items.
                                RegionListChange.RegionsLoadedEmptyChange
                            } else {
                                RegionListChange.RegionsLoadedSuccessChange(regionList)
                            }
                        }.onStart {
                            // onStart emits before the use case flow is collected, so loading
                            // always comes before the result or the error.
                            emit(RegionListChange.LoadingRegionsChange)
                        }.catch { error ->
                            // Server response errors show their own message; other failures show the error's message
                            if (error is ResponseException) {
                                emit(RegionListChange.RegionsLoadedError(error.model.displayErrorMessage))
                            } else {
                                emit(RegionListChange.RegionsLoadedError(error.message.orEmpty()))
                            }
                        }
                }
        )
            .scan(RegionListViewState(true)) { state, change -> reducer(state, change) }
            .filter { state -> !state.isIdle }
            .distinctUntilChanged()
            .onEach { state -> stateLiveData.value = state }
            .launchIn(viewModelScope)
    }
}
