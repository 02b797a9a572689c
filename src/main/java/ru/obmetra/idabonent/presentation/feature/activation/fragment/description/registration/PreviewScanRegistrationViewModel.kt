/*
 * Turns one view action into view state. A send-completed-step action asks the step use case to
 * complete the description-registration step. Each emission becomes a change, the reducer folds it
 * into a state, and the state is written to stateLiveData. Each bind call starts its own pipeline
 * in viewModelScope.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration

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
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.flow.PreviewScanRegistrationAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.flow.PreviewScanRegistrationChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.flow.PreviewScanRegistrationReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.flow.PreviewScanRegistrationViewState

@FlowPreview
@ExperimentalCoroutinesApi
class PreviewScanRegistrationViewModel(private val stepUseCase: StepUseCase) :
    DtkBaseViewModel<PreviewScanRegistrationAction, PreviewScanRegistrationViewState>() {
    private val reducer = PreviewScanRegistrationReducer()

    /**
     * Every emission from completeStep maps to the same CompleteStepChange, so its payload is
     * dropped. If completeStep emits nothing, no state follows.
     */
    private fun completeStepChange(): Flow<PreviewScanRegistrationChange> {
        return stepUseCase
            .completeStep(BaseStepOutData.DescRegistrationOutData)
            .map { PreviewScanRegistrationChange.CompleteStepChange }
    }

    override fun bind(action: PreviewScanRegistrationAction) {
        // Other action types leave the filter empty, so the pipeline completes without output. The
        // idle seed state, and any reduced state still idle, is filtered out. distinctUntilChanged
        // skips repeats only within this one bind call.
        merge(
            flowOf(action)
                .filterIsInstance<PreviewScanRegistrationAction.SendCompletedStepAction>()
                .flatMapConcat { completeStepChange() }
        )
            .scan(PreviewScanRegistrationViewState(isIdle = true), reducer::invoke)
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }
}
