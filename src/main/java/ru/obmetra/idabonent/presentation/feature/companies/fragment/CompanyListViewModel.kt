/*
 * Turns a load action into loading, empty, success or error changes from the companies use case,
 * folds them through the reducer into view states, and publishes each new non-idle state to
 * stateLiveData. bind builds a new pipeline for each action it receives, and that pipeline runs in
 * viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package ru.obmetra.idabonent.presentation.feature.companies.fragment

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
import ru.obmetra.idabonent.domain.contract.usecase.GetCompaniesListUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.companies.fragment.flow.CompanyListAction
import ru.obmetra.idabonent.presentation.feature.companies.fragment.flow.CompanyListChange
import ru.obmetra.idabonent.presentation.feature.companies.fragment.flow.CompanyListReducer
import ru.obmetra.idabonent.presentation.feature.companies.fragment.flow.CompanyListViewState

@FlowPreview
@ExperimentalCoroutinesApi
class CompanyListViewModel(
    val getCompaniesListListUseCase: GetCompaniesListUseCase
) : DtkBaseViewModel<CompanyListAction, CompanyListViewState>() {

    val reducer = CompanyListReducer()

    private fun fetchCompanies() =
        getCompaniesListListUseCase
            .execute()
            .map { companies ->
                when {
                    // An empty result becomes its own change rather than a success carrying an
                    // empty list.
                    companies.isEmpty() -> CompanyListChange.CompaniesLoadedEmptyChange
                    else -> CompanyListChange.CompaniesLoadedSuccessChange(companies)
                }
            }
            .onStart { emit(CompanyListChange.LoadingCompaniesChange) }
            .catch {
                // Server errors show their own message; other failures show the exception message
                if (it is ResponseException) {
                    emit(CompanyListChange.CompaniesLoadedError(it.model.displayErrorMessage))
                } else {
                    // localizedMessage can be null, so the exception's toString text is used
                    // instead.
                    emit(CompanyListChange.CompaniesLoadedError(it.localizedMessage ?: it.toString()))
                }
            }

    override fun bind(action: CompanyListAction) {

        // Only LoadCompaniesAction produces changes; any other action gives an empty flow, so
        // nothing is published.
        val changes = flowOf(action).filterIsInstance<CompanyListAction.LoadCompaniesAction>().flatMapConcat {
            fetchCompanies()
        }

        // Each bind starts scan again from CompanyListViewState(true) rather than from the last
        // published state; scan emits that seed first, then one reduced state per change.
        merge(changes)
            .scan(CompanyListViewState(true)) { state, change -> reducer.invoke(state, change) }
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { state -> stateLiveData.value = state }
            .launchIn(viewModelScope)
    }
}
