/*
 * Base view model for an activation flow that turns actions into view states. The init block
 * starts two streams that feed actions back in. Each socket step event triggers a remote reload,
 * and each non-null observed step triggers completion. bind sends each action through the one
 * branch that matches its type. It folds the resulting changes through the reducer, starting from
 * an idle state, and posts each non-idle changed state to stateLiveData. Subclasses decide which
 * changes a loaded model or a completed step produces.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.base

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.*
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.data.ws.socket.step.IStepSocket
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.contract.usecase.StepOutData
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationAction
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationChange
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationReducer
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationViewState

@ExperimentalCoroutinesApi
@FlowPreview
abstract class ActivationViewModel(
    val stepUseCase: StepUseCase,
    val activationUseCase: GetActivationUseCase,
    val stepSocket: IStepSocket
) : DtkBaseViewModel<ActivationAction, ActivationViewState>() {

    /**
     * Used by bind's scan to fold each change into the previous state.
     */
    val reducer = ActivationReducer()

    /**
     * Both streams start at construction, before any bind call, and run in viewModelScope until
     * the view model is cleared.
     */
    init {
        stepSocket.onStep()
            .onEach { dispatch(ActivationAction.RemoteActivationAction) }
            .launchIn(viewModelScope)

        stepUseCase.observableStep()
            .filterNotNull()
            .onEach { dispatch(ActivationAction.CompleteActivationAction(it)) }
            .launchIn(viewModelScope)
    }

    /**
     * Called only from the ContinueActivationAction branch, so the model's room and event hashes
     * are subscribed before onContinueStep's changes are emitted.
     */
    private fun subscribeSocket(model: ActivationModel) {
        val socket = model.socket
        stepSocket.subscribe(socket.roomHash, socket.eventHash)
    }

    /**
     * Suspends until the flow from completeStep finishes; its emitted values are discarded.
     */
    suspend fun completeStep(stepOutData: StepOutData) {
        stepUseCase.completeStep(stepOutData).collect()
    }

    fun unsubscribeSocket(eventHash: String) {
        stepSocket.unsubscribe(eventHash)
    }

    /**
     * Each call starts its own collection whose scan begins again from an idle state. Only the
     * branch matching the action's type emits. For example, StartActivationAction runs
     * initProgressFeature and emits StepStubChange, and the reduced state is posted unless it is
     * still idle or equals the previous one.
     */
    override fun bind(action: ActivationAction) {
        merge(
            flowOf(action)
                .filterIsInstance<ActivationAction.StartActivationAction>()
                .onEach { stepUseCase.initProgressFeature() }
                .map { ActivationChange.StepStubChange },
            flowOf(action)
                .filterIsInstance<ActivationAction.ContinueActivationAction>()
                .map { it.model }
                .onEach { subscribeSocket(it) }
                .flatMapConcat { onContinueStep(it) },
            flowOf(action)
                .filterIsInstance<ActivationAction.RemoteActivationAction>()
                .flatMapConcat { activationUseCase.execute() }
                .flatMapConcat { onContinueStep(it) }
                .catch {
                    // The catch does not rethrow. Other errors end this branch with no change and
                    // no posted state.
                    if (it is ResponseException) {
                        emit(ActivationChange.StepUnknownChange)
                    }
                },
            flowOf(action)
                .filterIsInstance<ActivationAction.CompleteActivationAction>()
                .map { onCompleteStep(it.step) }
        ).scan(ActivationViewState(isIdle = true)) { state, change ->
            reducer(state, change)
        }.filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.postValue(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Called for both continued and remotely reloaded models.
     */
    abstract fun onContinueStep(model: ActivationModel): Flow<ActivationChange>
    abstract fun onCompleteStep(step: Step): ActivationChange
}
