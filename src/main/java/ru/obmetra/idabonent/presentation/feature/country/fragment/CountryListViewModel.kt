/*
 * Turns an action into CountryListChange values, folds them through CountryListReducer into a
 * CountryListViewState, and sets each new state on stateLiveData within viewModelScope.
 * GetCountryListUseCase supplies the list, and the reducer decides how each change alters the
 * state. Each bind call starts its own collection from a fresh idle state, not from the last
 * published one.
 */
package ru.obmetra.idabonent.presentation.feature.country.fragment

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
import ru.obmetra.idabonent.domain.contract.usecase.GetCountryListUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.country.fragment.flow.CountryListAction
import ru.obmetra.idabonent.presentation.feature.country.fragment.flow.CountryListChange
import ru.obmetra.idabonent.presentation.feature.country.fragment.flow.CountryListReducer
import ru.obmetra.idabonent.presentation.feature.country.fragment.flow.CountryListViewState

@ExperimentalCoroutinesApi
@FlowPreview
class CountryListViewModel(
    val getCountryListUseCase: GetCountryListUseCase
): DtkBaseViewModel<CountryListAction, CountryListViewState>() {

    /**
     * Called once per change inside scan, with the accumulated state and that change.
     */
    val reducer = CountryListReducer()

    /**
     * Only LoadCountriesAction yields changes; for any other action scan emits just its idle seed,
     * which the filter drops, so stateLiveData is left unchanged.
     */
    override fun bind(action: CountryListAction) {
        // The idle seed is hidden by the filter, so observers first see the state built from
        // LoadingChange; distinctUntilChanged skips setValue when the reducer returns a state
        // equal to the previous one.
        merge(
            flowOf(action).filterIsInstance<CountryListAction.LoadCountriesAction>().flatMapConcat {
                // LoadingChange comes first. Any exception becomes ErrorChange, carrying the display
                // message for ResponseException and the exception message otherwise.
                getCountryListUseCase.execute().map { countries ->
                    if(countries.isEmpty()) {
                        // An empty list maps to EmptyChange rather than to a SuccessChange with no
                        // items.
                        CountryListChange.EmptyChange
                    } else {
                        CountryListChange.SuccessChange(countries)
                    }
                }.onStart { emit(CountryListChange.LoadingChange) }
                    .catch { emit(CountryListChange.ErrorChange(if(it is ResponseException) it.model.displayErrorMessage else it.localizedMessage.orEmpty())) }
            },
        ).scan(CountryListViewState(isIdle = true)) { previous, partial -> reducer(previous, partial) }
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach(stateLiveData::setValue)
            .launchIn(viewModelScope)
    }
}
