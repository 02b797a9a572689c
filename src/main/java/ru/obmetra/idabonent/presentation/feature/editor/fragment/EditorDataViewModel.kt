/*
 * Turns each editor action into a stream of view states. The action picks one of four lookups:
 * country codes, or the department, name or INN filters. That lookup runs through its use case,
 * and its results become lists of EditorDataModel, with a loading marker before them and an error
 * marker on failure. bind folds these changes through EditorReducer, starting from a fresh
 * EditorViewState, and pushes each non-idle, changed state into stateLiveData. The fetch and
 * filter methods only build flows, and nothing runs until bind collects them.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment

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
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.contract.usecase.FilterDepartmentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FilterInnUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FilterNameUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCodeCountryUseCase
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.domain.model.search.FilterDepartmentModel
import ru.obmetra.idabonent.domain.model.search.FilterInnModel
import ru.obmetra.idabonent.domain.model.search.FilterNameModel
import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam
import ru.obmetra.idabonent.domain.usecase.search.param.SearchInnParam
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorAction
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorChange
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorReducer
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorViewState
import ru.obmetra.idabonent.presentation.feature.editor.model.EditorDataModel

/**
 * Holds no view state of its own besides the reducer; state lives only inside each bind's scan and
 * in stateLiveData.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class EditorDataViewModel(
    private val getCodeCountryUseCase: GetCodeCountryUseCase,
    private val filterDepartmentUseCase: FilterDepartmentUseCase,
    private val filterNameUseCase: FilterNameUseCase,
    private val filterInnUseCase: FilterInnUseCase,
) : DtkBaseViewModel<EditorAction, EditorViewState>() {

    /**
     * One reducer instance is shared by every bind call; it maps a state plus one change to the
     * next state.
     */
    private val reducer = EditorReducer()

    /**
     * Emits LoadingChange first, then one SuccessChange per list the use case emits. A failure
     * anywhere upstream, including in the mapping, goes to emitFetchCountriesError and ends the
     * flow.
     */
    internal fun fetchCountries(): Flow<EditorChange> {
        return getCodeCountryUseCase.execute()
            .map(::successFetchCountries)
            .onStart { emit(EditorChange.LoadingChange) }
            .catch { emitFetchCountriesError(it) }
    }

    /**
     * Same loading/success/error shape as fetchCountries, but the error is built inline. A
     * ResponseException gives its model's displayErrorMessage, and any other throwable gives its
     * message, or an empty string when that is null.
     */
    internal fun filterDepartments(param: SearchAddressParam): Flow<EditorChange> {
        return filterDepartmentUseCase.execute(param)
            .map(::successFilterChange)
            .onStart { emit(EditorChange.LoadingChange) }
            .catch { emit(EditorChange.ErrorChange(if (it is ResponseException) it.model.displayErrorMessage else it.message.orEmpty())) }
    }

    /**
     * Like filterDepartments, but the SearchInnParam carries the query together with a type.
     */
    internal fun filterInn(param: SearchInnParam): Flow<EditorChange> {
        return filterInnUseCase.execute(param)
            .map(::successFilterInn)
            .onStart { emit(EditorChange.LoadingChange) }
            .catch { emit(EditorChange.ErrorChange(if (it is ResponseException) it.model.displayErrorMessage else it.message.orEmpty())) }
    }

    /**
     * Like filterDepartments but against the name use case; both take the same SearchAddressParam.
     */
    internal fun filterNames(param: SearchAddressParam): Flow<EditorChange> {
        return filterNameUseCase.execute(param)
            .map(::successFilterNames)
            .onStart { emit(EditorChange.LoadingChange) }
            .catch { emit(EditorChange.ErrorChange(if (it is ResponseException) it.model.displayErrorMessage else it.message.orEmpty())) }
    }

    internal fun successFetchCountries(data: List<CodeCountryModel>): EditorChange {
        // The label is the country title, and the original model rides along unchanged; an empty
        // list still yields a SuccessChange with no items.
        val model = data.map { EditorDataModel(it.title, it) }
        return EditorChange.SuccessChange(model)
    }

    internal fun successFilterChange(data: List<FilterDepartmentModel>): EditorChange {
        // Departments are labelled by their code rather than by any name.
        val model = data.map { EditorDataModel(it.code, it) }
        return EditorChange.SuccessChange(model)
    }

    internal fun successFilterInn(filterInn: List<FilterInnModel>): EditorChange {
        // The label joins name and INN, so name "Alpha" with inn "7701" gives "Alpha (7701)".
        val model = filterInn.map { EditorDataModel("${it.name} (${it.inn})", it) }
        return EditorChange.SuccessChange(model)
    }

    internal fun successFilterNames(filterName: List<FilterNameModel>): EditorChange {
        val model = filterName.map { EditorDataModel(it.name, it) }
        return EditorChange.SuccessChange(model)
    }

    /**
     * Each call feeds the single action into four type-filtered branches, so for the four known
     * action types exactly one branch passes and at most one use case runs. flatMapConcat only
     * unwraps that one inner flow. Every call launches its own collection in viewModelScope, whose
     * dispatcher is the main thread, and restarts the fold from EditorViewState(true), so no state
     * carries over between actions.
     */
    override fun bind(action: EditorAction) {
        merge(
            flowOf(action)
                .filterIsInstance<EditorAction.GetCountriesAction>()
                .flatMapConcat { fetchCountries() },
            flowOf(action)
                .filterIsInstance<EditorAction.FilterDepartmentAction>()
                .map { SearchAddressParam(it.query) }
                .flatMapConcat(::filterDepartments),
            flowOf(action)
                .filterIsInstance<EditorAction.FilterNameAction>()
                .map { SearchAddressParam(it.query) }
                .flatMapConcat(::filterNames),
            flowOf(action)
                .filterIsInstance<EditorAction.FilterInnAction>()
                .map { SearchInnParam(it.query, it.type) }
                .flatMapConcat(::filterInn),
        )
            .scan(EditorViewState(true)) { state, change -> reducer.invoke(state, change) }
            // Idle states are never pushed to the view
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }
}
