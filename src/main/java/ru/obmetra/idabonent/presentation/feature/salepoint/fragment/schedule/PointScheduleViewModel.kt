/*
 * Turns a schedule action into view states. A get-schedule action fetches the point-schedule step
 * data from the step use case, converts it into a schedule model and wraps that model as a change.
 * The reducer folds each change into the state, and non-idle states that differ from the last one
 * are posted to the state LiveData within the view model scope.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStep
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStepData
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.SalePointUtils
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.flow.PointScheduleAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.flow.PointScheduleChange
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.flow.PointScheduleReducer
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.flow.PointScheduleViewState

@ExperimentalCoroutinesApi
@FlowPreview
class PointScheduleViewModel(
        private val stepUseCase: StepUseCase
) : DtkBaseViewModel<PointScheduleAction, PointScheduleViewState>() {

    /**
     * One reducer instance serves every bind call, and scan invokes it with the running state and
     * each incoming change.
     */
    private val reducer = PointScheduleReducer()

    /**
     * Each call launches its own collection whose scan restarts from a fresh initial state, so
     * states from earlier calls are not carried over.
     */
    override fun bind(action: PointScheduleAction) {
        merge(
                buildFlowGetChangeSchedule(flowOf(action))
        ).scan(PointScheduleViewState(true), reducer::invoke)
                // the idle initial state is never published
                .filter { !it.isIdle }
                .distinctUntilChanged()
                .onEach { stateLiveData.value = it }
                .launchIn(viewModelScope)
    }

    /**
     * Action types other than GetChangeScheduleAction yield no changes, and flatMapConcat runs one
     * fetch per matching action, in order.
     */
    private fun buildFlowGetChangeSchedule(actions: Flow<PointScheduleAction>): Flow<PointScheduleChange> =
            actions.filterIsInstance<PointScheduleAction.GetChangeScheduleAction>()
                    .flatMapConcat { fetchChangeSchedule() }

    /**
     * Step data of any other subtype is dropped, so only PointScheduleData produces a change.
     */
    private fun fetchChangeSchedule(): Flow<PointScheduleChange> =
            stepUseCase.getDataForStep(SalePointStep.POINT_SCHEDULE)
                    .filterIsInstance<SalePointStepData.PointScheduleData>()
                    .map { it.inData }
                    .map { SalePointUtils.buildScheduleModel(it.model) }
                    .map { PointScheduleChange.GetChangeScheduleChange(it) }
}
