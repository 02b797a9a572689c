/*
 * Turns each view action into a stream of changes, folds the changes into view states and posts
 * them to the view. Each bind call feeds the action into three branches: loading the point detail,
 * changing the schedule and updating the point. The merged changes pass through the reducer,
 * seeded with a fresh state on every call, so reduced state is not carried from one action to the
 * next. Point data is read from and written back to the sale point step through stepUseCase, and
 * updates go to the server through updateSalePointDataUseCase before the step is completed.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UpdateSalePointDataUseCase
import ru.obmetra.idabonent.domain.model.representer.DayPointModel
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.UpdateSalePointDataParam
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointOutData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStep
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailChange
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailReducer
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailViewState
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel

/**
 * The opt-in annotations are required because flatMapConcat, used in every branch, is a preview
 * coroutines API.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class PointDetailViewModel(
    private val updateSalePointDataUseCase: UpdateSalePointDataUseCase,
    private val stepUseCase: StepUseCase) : DtkBaseViewModel<PointDetailAction, PointDetailViewState>(){

    /**
     * One reducer instance is shared by all bind calls, and each call's scan starts from its own
     * seed state.
     */
    private val reducer = PointDetailReducer()

    /**
     * Every call starts a new collection in viewModelScope, so actions sent quickly one after
     * another run side by side rather than queueing.
     */
    override fun bind(action: PointDetailAction) {
        // Each branch gets its own single-item flow, and its type filter lets only the matching
        // branch emit. The scan emits the seed state before any change, and that seed reaches the
        // view only if it is not idle.
        merge(
                buildFlowGetDetailPoint(flowOf(action)),
                buildFlowChangeSchedulePoint(flowOf(action)),
                buildFlowUpdatePoint(flowOf(action))
        )
                .scan(PointDetailViewState(true)) { state, change -> reducer(state, change) }
                // idle states are not published to the view
                .filter { state -> !state.isIdle }
                .onEach { state -> stateLiveData.value = state }
                .launchIn(viewModelScope)
    }

    /**
     * The filter, fetch lambda and map classes get this view model so they can reach its internal
     * methods.
     */
    private fun buildFlowGetDetailPoint(actions: Flow<PointDetailAction>): Flow<PointDetailChange> =
            GetDetailPointMapFlow(
                    GetDetailPointFilterFlow(actions)
                            .flatMapConcat { GetDetailPointFetchLambda(this)(it) })

    /**
     * A null model is passed on as a null schedule and still completes the step with
     * isSchedule set.
     */
    private fun buildFlowChangeSchedulePoint(actions: Flow<PointDetailAction>): Flow<PointDetailChange> =
            actions.filterIsInstance<PointDetailAction.ChangeScheduleAction>()
                    .map { action ->
                        action.model?.map {
                            // Locale.ROOT keeps the case mapping independent of the device
                            // language, so "mon" always becomes "MON".
                            DayPointModel(
                                    it.type.uppercase(Locale.ROOT),
                                    it.startTime,
                                    it.endTime)
                        }
                    }
                    .flatMapConcat { schedule -> sendChangeScheduleChange(schedule) }

    /**
     * An UpdatePointAction with a null model is dropped here and produces no change. Each parsed
     * param is sent to the server only after the previous one has finished.
     */
    private fun buildFlowUpdatePoint(actions: Flow<PointDetailAction>): Flow<PointDetailChange> =
            actions.filterIsInstance<PointDetailAction.UpdatePointAction>()
                    .map { action -> action.model }
                    .filterNotNull()
                    .flatMapConcat { fields -> PointUpdateParamParser(this)(fields) }
                    .flatMapConcat { param -> PointUpdateChangeHandler(this)(param) }

    /**
     * Step data that yields no point is skipped, so an empty step produces no detail change and no
     * update param.
     */
    internal fun fetchDetailPoint(): Flow<SalePointModel> =
            DetailModelFlow(DetailDataFilterFlow(stepUseCase.getDataForStep(SalePointStep.POINT_DETAIL)))
                    .filterNotNull()

    /**
     * The point is re-read from step data so the update carries the stored point's id with the
     * edited status and schedule. One param is built per point the step flow yields.
     */
    internal fun parseDataToUpdateParam(fields: List<PointFieldModel>): Flow<UpdateSalePointDataParam> =
            ParseDataToUpdateParamFlow(fetchDetailPoint(), fields)

    /**
     * LoadingChange is emitted before the use case starts. The catch sits last, so server failures
     * from the update and from step completion become ErrorChange instead of ending the flow.
     */
    internal fun updatePointChange(param: UpdateSalePointDataParam): Flow<PointDetailChange> =
            updateSalePointDataUseCase.execute(param)
                    .flatMapConcat { point -> updatePointChangeOnModel(point) }
                    .onStart { updatePointChangeLoading() }
                    .catch { error -> updatePointChangeError(error) }

    /**
     * Errors from completing the step are not turned into ErrorChange here, unlike in
     * updatePointChange.
     */
    internal fun sendChangeScheduleChange(schedule: List<DayPointModel>?): Flow<PointDetailChange> =
            ScheduleChangeFlow(
                    stepUseCase.completeStep(
                            SalePointOutData.PointDetailOutData(
                                    isSchedule = true,
                                    schedule = schedule)))

    /**
     * The step is completed with isScan set and the point returned by the server. This differs
     * from the schedule branch, which sets isSchedule and sends only the schedule.
     */
    internal fun completeStepChange(point: SalePointModel): Flow<PointDetailChange> =
            CompleteStepChangeFlow(
                    stepUseCase.completeStep(
                            SalePointOutData.PointDetailOutData(
                                    isScan = true,
                                    point = point)))

}
