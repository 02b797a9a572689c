/*
 * Turns a GosKey signature screen action into view states. Only the verify-complete action is
 * handled. It loads the activation and completes the step only when the activation's flow allows
 * skipping identification or declines activation; otherwise it reports the step as not completed.
 * Each change is folded by the reducer into a state that starts idle, and idle or repeated states
 * are dropped. Any remaining state is posted to stateLiveData within viewModelScope.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature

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
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan

import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.flow.GosKeySignatureAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.flow.GosKeySignatureChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.flow.GosKeySignatureReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.flow.GosKeySignatureViewState

@ExperimentalCoroutinesApi
@FlowPreview
class GosKeySignatureViewModel(
    val activationUseCase: GetActivationUseCase,
    val stepUseCase: StepUseCase,
) : DtkBaseViewModel<GosKeySignatureAction, GosKeySignatureViewState>() {
    /**
     * One reducer instance is created per view model and applied to every change in scan below.
     */
    val reducer = GosKeySignatureReducer()

    /**
     * Each call starts its own collection, and scan restarts from a fresh idle state rather than
     * the last posted one. Any other action type is filtered out, so nothing is posted for it.
     */
    override fun bind(action: GosKeySignatureAction) {
        flowOf(action)
            .filterIsInstance<GosKeySignatureAction.VerifyCompleteStepAction>()
            .flatMapConcat {
                // onStart emits LoadingChange before the activation request runs, and catch covers
                // failures from both the request and completeStep.
                activationUseCase
                    .execute()
                    .flatMapConcat {
                        // For example, if isDeclineActivation is true, the step is completed. If
                        // both flags are false, no step call is made and DontCompleteStepChange is
                        // emitted.
                        if (it.flow.isEnabledSkipIdentify || it.flow.isDeclineActivation) {
                            // The whole activation result goes into the out data, and every
                            // emission from completeStep becomes CompleteStepChange.
                            stepUseCase.completeStep(BaseStepOutData.GoskeySignatureOutData(it))
                                .map { GosKeySignatureChange.CompleteStepChange }
                        } else {
                            flowOf(GosKeySignatureChange.DontCompleteStepChange)
                        }
                    }
                    .onStart { emit(GosKeySignatureChange.LoadingChange) }
                    .catch {
                        // ResponseException carries its own display message; any other failure
                        // becomes an ErrorChange with the exception's message.
                        if (it is ResponseException) {
                            emit(GosKeySignatureChange.ErrorChange(it.model.displayErrorMessage))
                        } else {
                            // toString is the fallback when the exception has no localized
                            // message.
                            emit(GosKeySignatureChange.ErrorChange(it.localizedMessage ?: it.toString()))
                        }
                    }
            }
            .scan(GosKeySignatureViewState(isIdle = true)) { state, change -> reducer.invoke(state, change) }
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }
}
