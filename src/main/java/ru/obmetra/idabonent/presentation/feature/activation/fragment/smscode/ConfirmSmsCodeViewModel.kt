package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.*
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetRequestCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmCodeParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeViewState

@ExperimentalCoroutinesApi
@FlowPreview
class ConfirmSmsCodeViewModel(
    private val getRequestCodeUseCase: GetRequestCodeUseCase,
    private val confirmSmsCodeUseCase: ConfirmCodeUseCase,
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<ConfirmSmsCodeAction, ConfirmSmsCodeViewState>() {

    private val reducer = ConfirmSmsCodeReducer()

    override fun bind(action: ConfirmSmsCodeAction) {
        // Each call starts a new pipeline from ConfirmSmsCodeViewState(true), so reduced state
        // does not carry over between actions. Each call also starts its own collection in
        // viewModelScope. Idle states are never posted, and a repeat of the same state is posted
        // once.
        merge(
            buildFlowGetPhone(action),
            buildFlowGetRequestCodeConfirm(action),
            buildFlowConfirmSmsCode(action)
        ).scan(ConfirmSmsCodeViewState(true)) { state, change ->
            reducer.invoke(state, change)
        }.filter { !it.isIdle } // idle states are not published
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * Any action other than GetPhoneSmsCodeAction gives an empty flow here, so in bind only the branch
     * whose type matches the action emits.
     */
    private fun buildFlowGetPhone(action: ConfirmSmsCodeAction): Flow<ConfirmSmsCodeChange> =
        flowOf(action)
            .filterIsInstance<ConfirmSmsCodeAction.GetPhoneSmsCodeAction>()
            .flatMapConcat { BuildFlowGetPhoneLambda(this)(it) }

    private fun buildFlowGetRequestCodeConfirm(action: ConfirmSmsCodeAction): Flow<ConfirmSmsCodeChange> =
        flowOf(action)
            .filterIsInstance<ConfirmSmsCodeAction.GetRequestSmsCodeAction>()
            .flatMapConcat { fetchRequestCodeConfirm() }

    private fun buildFlowConfirmSmsCode(action: ConfirmSmsCodeAction): Flow<ConfirmSmsCodeChange> =
        flowOf(action)
            .filterIsInstance<ConfirmSmsCodeAction.SendConfirmSmsCodeAction>()
            .flatMapConcat { confirmSmsCode(it.param) }

    /**
     * Step data of another type, or with a null phone, produces no phone.
     */
    internal fun fetchPhone(): Flow<String> =
        SmsVerificationPhoneFlow(SmsVerificationFilterFlow(stepUseCase.getDataForStep(BaseStep.SMS_CODE)))

    /**
     * Loading comes first, then one Success per response, or Error if the server refuses.
     */
    internal fun fetchRequestCodeConfirm(): Flow<ConfirmSmsCodeChange> =
        SuccessRequestCodeFlow(getRequestCodeUseCase.execute())
            .onStart<ConfirmSmsCodeChange> { emitLoadingRequestCode() }
            .catch { throwable -> emitResponseError(throwable) }

    /**
     * Loading is emitted before the use case runs. The catch also covers completeStep, so a
     * failure in either becomes an error change. After a caught error this flow ends without a
     * Success.
     */
    private fun confirmSmsCode(param: ConfirmCodeParam): Flow<ConfirmSmsCodeChange> =
        confirmSmsCodeUseCase.execute(param)
            .flatMapConcat { ConfirmSmsCodeLambda(this)(it) }
            .onStart(ConfirmSmsCodeFlowLambda())
            .catch { throwable -> handleConfirmSmsCodeError(throwable) }

    /**
     * One Success per value completeStep emits. If it completes empty, no Success follows.
     */
    internal fun successConfirmSmsChange(model: ActivationModel): Flow<ConfirmSmsCodeChange> =
        SuccessSmsCodeFlow(stepUseCase.completeStep(BaseStepOutData.SmsCodeOutData(model)))
}
