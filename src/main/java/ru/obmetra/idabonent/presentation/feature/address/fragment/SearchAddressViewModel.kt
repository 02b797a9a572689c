/*
 * Turns each SearchAddressAction into screen states. A query action becomes a SearchAddressParam,
 * runs through the use case, and each resulting change is folded by the reducer into a view state
 * that is written to stateLiveData. A new query cancels the previous query's collection job, so
 * only the latest search updates the screen.
 */
package ru.obmetra.idabonent.presentation.feature.address.fragment

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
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
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.transform

import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.SearchAddressUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam
import ru.obmetra.idabonent.presentation.feature.address.fragment.flow.SearchAddressAction
import ru.obmetra.idabonent.presentation.feature.address.fragment.flow.SearchAddressChange
import ru.obmetra.idabonent.presentation.feature.address.fragment.flow.SearchAddressReducer
import ru.obmetra.idabonent.presentation.feature.address.fragment.flow.SearchAddressViewState

@ExperimentalCoroutinesApi
@FlowPreview
class SearchAddressViewModel(
    private val searchAddressUseCase: SearchAddressUseCase
) : DtkBaseViewModel<SearchAddressAction, SearchAddressViewState>() {

    private val reducer = SearchAddressReducer()

    /**
     * Collection job of the most recent query, kept only so the next query can cancel it.
     */
    private var queryJob: Job? = null

    override fun bind(action: SearchAddressAction) {
        // Cancelling before launching stops late results of an older query from overwriting states
        // of the newer one.
        if (action is SearchAddressAction.SendQueryAddressAction) queryJob?.cancel()
        // Any action that is not a query yields no changes, so scan emits only its seed. Otherwise
        // scan emits the seed and then one reduced state per change. States with isIdle set and
        // repeated equal states never reach stateLiveData.
        merge(
            flowOf(action)
                .filterIsInstance<SearchAddressAction.SendQueryAddressAction>()
                .map { SearchAddressParam(it.query) }
                .flatMapConcat(::sendQueryAddress)
        ).scan(SearchAddressViewState(true)) { state, change -> reducer.invoke(state, change) }
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
            .also { if (action is SearchAddressAction.SendQueryAddressAction) queryJob = it }
    }

    /**
     * onStart puts LoadingChange first, followed by a SuccessChange per response. The cast widens
     * the element type so catch can emit an ErrorChange into the same flow.
     */
    private fun sendQueryAddress(param: SearchAddressParam) = searchAddressUseCase.execute(param)
        .map { response -> SearchAddressChange.SuccessChange(response) }
        .transform { emit(it as SearchAddressChange) }
        .onStart { emit(SearchAddressChange.LoadingChange) }
        .catch { throwable ->
            if (throwable is ResponseException) {
                // A ResponseException becomes an ErrorChange with its display message. Any other
                // failure shows the throwable's own message.
                val message = throwable.model.displayErrorMessage
                emit(SearchAddressChange.ErrorChange(message))
            } else {
                // A null message becomes an empty string.
                emit(SearchAddressChange.ErrorChange(throwable.message.orEmpty()))
            }
        }
}
