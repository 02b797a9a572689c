/*
 * Turns screen actions on the identification-choice step of activation into view states. Each call
 * to bind wraps one action in a flow, sends it through four type filters (only the matching one
 * produces changes) and folds the resulting changes through the reducer into states that are
 * posted to the view. Code confirmation and activation loading both end in completeStep. When
 * completeStep has a model, it confirms the user signature before completing the step through
 * StepUseCase; without a model it completes the step directly. Each pipeline catches its own
 * errors and routes them to a dedicated handler.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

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
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmCodeSberAuthUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateSignInUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.SignInStateModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmCodeSberAuthParam
import ru.obmetra.idabonent.domain.usecase.activation.param.FakeUserSignatureParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationViewState

/**
 * Requires opt-in to the experimental and preview coroutine APIs because flatMapConcat is used
 * throughout.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class SelectIdentificationViewModel(
    private val getButtonsStateUseCase: GetStateSignInUseCase,
    private val confirmCodeSberAuthUseCase: ConfirmCodeSberAuthUseCase,
    private val confirmUserSignatureUseCase: FakeConfirmUserSignatureInteractor,
    private val getActivationUseCase: GetActivationUseCase,
    private val stepUseCase: StepUseCase,
) : DtkBaseViewModel<SelectIdentificationAction, SelectIdentificationViewState>() {

    /**
     * Holds one reducer instance for the whole ViewModel, and every bind call reuses it.
     */
    private val reducer = SelectIdentificationReducer()

    /**
     * flatMapConcat runs the fetch once for each matching action and does not start the next until
     * the previous one finishes; bind supplies a single action, so at most one fetch runs per
     * call.
     */
    private fun buildFlowGetStateButtonsAuth(actions: Flow<SelectIdentificationAction>): Flow<SelectIdentificationChange> =
        actions.filterIsInstance<SelectIdentificationAction.GetStateButtonsAuthAction>()
            .flatMapConcat { fetchStateButtonAuth() }

    private fun buildFlowConfirmationCodeSberAuth(actions: Flow<SelectIdentificationAction>): Flow<SelectIdentificationChange> =
        actions.filterIsInstance<SelectIdentificationAction.ConfirmationCodeSberAuthAction>()
            .flatMapConcat { confirmCodeSberAuth(it.param) }

    private fun buildFlowGetActivationState(actions: Flow<SelectIdentificationAction>): Flow<SelectIdentificationChange> =
        actions.filterIsInstance<SelectIdentificationAction.GetActivationStateAction>()
            .flatMapConcat { getActivationState() }

    private fun buildFlowCompletedStep(actions: Flow<SelectIdentificationAction>): Flow<SelectIdentificationChange> =
        actions.filterIsInstance<SelectIdentificationAction.SendCompletedStepAction>()
            .flatMapConcat { completeStep(null) }

    /**
     * Подтверждение кода для входа через Сбер Id
     */
    internal fun confirmCodeSberAuth(param: ConfirmCodeSberAuthParam): Flow<SelectIdentificationChange> =
        confirmCodeSberAuthUseCase.execute(param)
            .flatMapConcat(::completeStep)
            .onStart { emitConfirmCodeSberAuthLoading() }
            .catch { handleConfirmCodeSberAuthError(it) }

    /**
     * Запрос доступности способов входа
     */
    internal fun fetchStateButtonAuth(): Flow<SelectIdentificationChange> =
        getButtonsStateUseCase.execute()
            .map { successFetchButtonAuth(it) }
            .onStart { emitFetchStateButtonAuthLoading() }
            .catch { handleFetchStateButtonAuthError(this, it) }

    /**
     * Loads the activation model and passes each emitted model to completeStep, so a loaded model
     * goes through signature confirmation before the step is completed.
     */
    internal fun getActivationState(): Flow<SelectIdentificationChange> =
        getActivationUseCase.execute()
            .flatMapConcat(::completeStep)
            .onStart { emitLoadingChange(this) }
            .catch { handleGetActivationStateError(this, it) }

    /**
     * The arguments are positional, so their order must match the SuccessStateButtonsChange
     * constructor: scan, code-auth, mobile and ESIA availability, then the mobile and ESIA links.
     */
    internal fun successFetchButtonAuth(model: SignInStateModel): SelectIdentificationChange =
        SelectIdentificationChange.SuccessStateButtonsChange(
            model.isScanDocumentAvailable,
            model.isSberAvailable,
            model.isMobileAvailable,
            model.isEsiaAvailable,
            model.mobileLink,
            model.esiaLink
        )

    /**
     * Every value emitted by completeStep becomes one CompletedStepChange; the emitted
     * value itself is ignored.
     */
    private fun completeStepChange(activationModel: ActivationModel?): Flow<SelectIdentificationChange> =
        stepUseCase.completeStep(BaseStepOutData.SelectIdentificationOutData(activationModel))
            .map { SelectIdentificationChange.CompletedStepChange }

    /**
     * Без модели активации шаг завершается сразу, иначе сначала подтверждается подпись пользователя
     */
    fun completeStep(activationModel: ActivationModel?): Flow<SelectIdentificationChange> {
        // A null model comes from SendCompletedStepAction; it skips signature confirmation and
        // completes the step with empty out data.
        if (activationModel == null) {
            // This path emits no LoadingChange, unlike the
            // signature path below.
            return completeStepChange(null)
                .catch { handleCompleteStepError(it) }
        }
        val flow = activationModel.flow
        // Verification is needed only when options, contract and payment screens are all disabled;
        // for example, false, false, true gives false.
        val isNeedVerificationScreen = !flow.isEnabledOptionsScreen && !flow.isEnabledContractScreen && !flow.isEnabledPaymentScreen
        // The catch sits downstream of both the signature confirmation and the step completion, so
        // a failure in either goes to handleCompleteStepError.
        return confirmUserSignatureUseCase.execute(FakeUserSignatureParam(activationModel, isNeedVerificationScreen))
            .flatMapConcat(::completeStepChange)
            .onStart { completeStepLambda() }
            .catch { handleCompleteStepError(it) }
    }

    /**
     * Each call starts a fresh scan from a new initial state, so no reduced state carries over
     * from earlier actions. The collection lives in viewModelScope and is cancelled when the
     * ViewModel is cleared.
     */
    override fun bind(action: SelectIdentificationAction) {
        // The action goes to all four builders, but each filters by action type, so only the
        // matching builder emits changes and the others complete empty.
        merge(
            buildFlowGetStateButtonsAuth(flowOf(action)),
            buildFlowConfirmationCodeSberAuth(flowOf(action)),
            buildFlowGetActivationState(flowOf(action)),
            buildFlowCompletedStep(flowOf(action)),
        )
            .scan(SelectIdentificationViewState(true)) { state, change -> reducer(state, change) }
            // idle states are not published to the view
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.postValue(it) }
            .launchIn(viewModelScope)
    }
}
