/*
 * Drives the tariff list screen: a bound load action runs the tariff use case, its result becomes
 * a change (loading, empty, success or error), and the reducer folds those changes into view
 * states that are written to stateLiveData. Each bind call starts its own flow in viewModelScope
 * from a fresh idle state, so states from separate bind calls are not folded together.
 */
package ru.obmetra.idabonent.presentation.feature.tariff.fragment.list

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
import ru.obmetra.idabonent.domain.contract.usecase.GetTariffListUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.usecase.tariff.param.GetTariffListParam
import ru.obmetra.idabonent.presentation.feature.tariff.fragment.list.flow.TariffListAction
import ru.obmetra.idabonent.presentation.feature.tariff.fragment.list.flow.TariffListChange
import ru.obmetra.idabonent.presentation.feature.tariff.fragment.list.flow.TariffListReducer
import ru.obmetra.idabonent.presentation.feature.tariff.fragment.list.flow.TariffListViewState

@ExperimentalCoroutinesApi
@FlowPreview
class TariffListViewModel(
    private val getTariffListUseCase: GetTariffListUseCase
) : DtkBaseViewModel<TariffListAction, TariffListViewState>() {

    private val reducer = TariffListReducer()

    private fun fetchTariffs(param: GetTariffListParam): Flow<TariffListChange> =
        getTariffListUseCase.execute(param)
            .map { tariffList ->
                if (tariffList.isEmpty()) {
                    // An empty result gets its own change instead of a success change with no
                    // items.
                    TariffListChange.TariffsLoadedEmptyChange
                } else {
                    TariffListChange.TariffsLoadedSuccessChange(tariffList)
                }
            }
            .onStart {
                // Emitted before the use case produces anything, so loading is the first state the
                // screen sees.
                emit(TariffListChange.LoadingChange)
            }
            .catch { exception ->
                // Backend errors show their display message; other failures show the exception message
                if (exception is ResponseException) {
                    // The catch handles failures from the use case, the mapping and onStart, and
                    // turns each into an error change instead of letting the exception end the
                    // state flow.
                    emit(TariffListChange.TariffsLoadedError(exception.model.displayErrorMessage))
                } else {
                    emit(TariffListChange.TariffsLoadedError(exception.message.orEmpty()))
                }
            }

    override fun bind(action: TariffListAction) {
        // A non-load action yields no changes, so only the filtered idle state is produced and
        // nothing is published. For a load that returns two tariffs, scan yields idle, then
        // reducer(idle, LoadingChange), then that state reduced with the success change, and the
        // last two are published.
        merge(
            flowOf(action)
                .filterIsInstance<TariffListAction.LoadTariffsAction>()
                .flatMapConcat { fetchTariffs(it.param) }
        )
            .scan(TariffListViewState(isIdle = true)) { state, change ->
                reducer(state, change)
            }
            // The initial idle state is not published
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach {
                // Consecutive states that compare equal are skipped by distinctUntilChanged, so
                // the LiveData is not set twice with the same state.
                stateLiveData.value = it
            }
            .launchIn(viewModelScope)
    }
}
