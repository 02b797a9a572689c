/*
 * Turns each sale-point list action into state changes, folds them into a view state and posts
 * that state to the view. bind sends an action down one path by its subtype: a fetch action loads
 * the list through getSalePointListUseCase, while add and detail actions complete the current step
 * through stepUseCase. Every path yields PointListChange values that the reducer applies in order,
 * starting from a state built with true. Each bind call starts its own collection in
 * viewModelScope, so states from separate calls are not combined.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list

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
import ru.obmetra.idabonent.domain.contract.usecase.GetSalePointListUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointOutData
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list.flow.PointListAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list.flow.PointListChange
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list.flow.PointListReducer
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list.flow.PointListViewState

@ExperimentalCoroutinesApi
@FlowPreview
class PointListViewModel(
    private val getSalePointListUseCase: GetSalePointListUseCase,
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<PointListAction, PointListViewState>() {

    private val reducer = PointListReducer()

    override fun bind(action: PointListAction) {
        // Each branch filters the same single action by subtype, so at most one branch emits and
        // the others complete empty. scan first emits the initial state and then one state per
        // change, so the initial state also reaches the view unless it is idle.
        merge(
            flowOf(action)
                .filterIsInstance<PointListAction.GetPointListAction>()
                .flatMapConcat { fetchSalePoints() },
            flowOf(action).filterIsInstance<PointListAction.AddingPointAction>().flatMapConcat { addingPointChange() },
            flowOf(action).filterIsInstance<PointListAction.DetailPointAction>().flatMapConcat { detailPointChange(it.model) }
        )
            .scan(PointListViewState(true)) { state, change ->
                reducer(state, change)
            }
            // idle states are not published to the view
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach(stateLiveData::setValue)
            .launchIn(viewModelScope)
    }

    private fun addingPointChange(): Flow<PointListChange> {
        // The isAdding flag marks this step result as the add path; whatever completeStep emits is
        // dropped and replaced by CompleteStepChange.
        val data = SalePointOutData.PointListOutData(isAdding = true)
        return stepUseCase.completeStep(data).map { PointListChange.CompleteStepChange }
    }

    private fun detailPointChange(model: SalePointModel): Flow<PointListChange> {
        // The selected model is passed with isDetail so the step gets both the path and the point
        // chosen.
        val data = SalePointOutData.PointListOutData(isDetail = true, model = model)
        return stepUseCase.completeStep(data).map { PointListChange.CompleteStepChange }
    }

    /**
     * LoadingChange is emitted before the first list, and catch turns any upstream error into an
     * ErrorChange, so the bind collection completes normally.
     */
    private fun fetchSalePoints(): Flow<PointListChange> {
        return getSalePointListUseCase.execute()
            .map { list -> PointListChange.SuccessChange(list) }
            .onStart<PointListChange> { emit(PointListChange.LoadingChange) }
            .catch {
                // A ResponseException carries its display message; any other error uses its own message.
                if (it is ResponseException) {
                    emit(PointListChange.ErrorChange(it.model.displayErrorMessage))
                } else {
                    // When the error has no message, toString is used, which still names the
                    // exception class.
                    emit(PointListChange.ErrorChange(it.message ?: it.toString()))
                }
            }
    }
}
