/*
 * Turns step updates from StepUseCase into view states for the sale point screens. Each non-null
 * step it observes is dispatched back into the view model as a step action. bind maps a start
 * action to a stub change after starting progress, or a step action to a screen change. It then
 * folds that change through the reducer and publishes the new state to stateLiveData.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.activity

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStep
import ru.obmetra.idabonent.presentation.feature.salepoint.activity.flow.SalePointAction
import ru.obmetra.idabonent.presentation.feature.salepoint.activity.flow.SalePointChange
import ru.obmetra.idabonent.presentation.feature.salepoint.activity.flow.SalePointReducer
import ru.obmetra.idabonent.presentation.feature.salepoint.activity.flow.SalePointViewState

@ExperimentalCoroutinesApi
@FlowPreview
class SalePointViewModel (

    private val stepUseCase: StepUseCase

) : DtkBaseViewModel<SalePointAction, SalePointViewState>() {

    /**
     * Turns the previous state and a SalePointChange into the next state.
     */
    private val reducer: SalePointReducer = SalePointReducer()

    init {

        // This subscription is tied to viewModelScope, so it ends when the view model is cleared.
        // Null steps never reach dispatch.
        stepUseCase.observableStep()
            .filterNotNull()
            .onEach { dispatch(SalePointAction.SendStepSalePointAction(it)) }
            .launchIn(viewModelScope)
    }

    /**
     * Matches by equality against the eight sale point steps. Any other step, for example one from
     * another feature, yields StepUnknownChange.
     */
    private fun runCompleteStep(step: Step): SalePointChange =

        when {
            step == SalePointStep.POINT_LIST -> SalePointChange.StepPointListScreenChange
            step == SalePointStep.POINT_DETAIL -> SalePointChange.StepPointDetailScreenChange
            step == SalePointStep.POINT_ADD -> SalePointChange.StepPointAddingScreenChange
            step == SalePointStep.POINT_VERIFICATION -> SalePointChange.StepPointVerificationScreenChange
            step == SalePointStep.POINT_SCHEDULE -> SalePointChange.StepPointScheduleScreenChange
            step == SalePointStep.POINT_SCAN -> SalePointChange.StepPointScanScreenChange
            step == SalePointStep.POINT_SHIPMENT -> SalePointChange.StepPointShipmentScreenChange
            step == SalePointStep.POINT_FINISH -> SalePointChange.StepPointFinishScreenChange
            else -> SalePointChange.StepUnknownChange }

    override fun bind(action: SalePointAction) {

        // The side effect in onEach runs before the stub change is emitted, so progress is started
        // before the reducer sees the change.
        val actionSendStartChanges = flowOf(action)
            .filterIsInstance<SalePointAction.SendStartSalePointAction>()
            .onEach { stepUseCase.initProgressFeature() }
            .map { SalePointChange.StepStubChange }

        val actionSendStepChanges = flowOf(action)
            .filterIsInstance<SalePointAction.SendStepSalePointAction>()
            .map { complete -> runCompleteStep(complete.step) }

        // Every call builds a new one-action flow, so scan starts again from the idle seed. Any
        // state still marked idle, including the seed itself, is filtered out.
        // distinctUntilChanged compares states only within this single call.
        listOf(
            actionSendStartChanges,
            actionSendStepChanges)
            .merge()
            .scan(SalePointViewState(isIdle = true), reducer::invoke)
            .filter { state -> !state.isIdle }
            .distinctUntilChanged()
            .onEach { viewState ->
                stateLiveData.value = viewState }
            .launchIn(viewModelScope)
    }
}
