/*
 * Turns each action from the email-or-phone activation step into a stream of state changes and
 * publishes the resulting view states. bind wraps one action in a flow and passes it to four
 * builders, which pick their own action type and call this class's loading, activation,
 * country-code and validation helpers. Their changes are merged and folded through the reducer,
 * and the results are written to stateLiveData in viewModelScope. Creating an activation
 * subscribes the step socket to the room and event it returns, then completes the step with the
 * entered contact.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.*
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.data.ws.socket.step.IStepSocket
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmEmailOrPhoneUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCodeCountryUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.EmailOrPhoneModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmEmailOrPhoneParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneViewState

@ExperimentalCoroutinesApi
@FlowPreview
class EmailOrPhoneViewModel(
    val confirmEmailOrPhoneUseCase: ConfirmEmailOrPhoneUseCase,
    val getCodeCountryUseCase: GetCodeCountryUseCase,
    val stepUseCase: StepUseCase,
    val stepSocket: IStepSocket
) : DtkBaseViewModel<EmailOrPhoneAction, EmailOrPhoneViewState>() {

    var isIdentificationScenario: Boolean = false

    /**
     * One reducer serves every bind call and folds each change into the previous state.
     */
    val reducer = EmailOrPhoneReducer()

    /**
     * Each call starts a separate collection, and scan starts again from the idle initial state,
     * so states from one action never build on states from an earlier bind.
     */
    override fun bind(action: EmailOrPhoneAction) {
        val localAction = flowOf(action)

        // The filterIsInstance builders emit nothing for other action types, so for one action
        // mostly a single builder produces changes.
        val flows =
                arrayOf(
                    localAction.buildFlowGetMobileOrPhoneData(),
                    localAction.buildFlowCreateActivation(),
                    localAction.buildFlowGetCodeCountry(),
                    localAction.buildFlowValidateContact()
                )

        // The initial state is idle and is never published
        val initial = EmailOrPhoneViewState(true)

        // scan emits the idle seed first, and the filter drops it. distinctUntilChanged then skips
        // any state equal to the one just published.
        merge(*flows).scan(initial) { viewState, change ->
            reducer(viewState, change)
        }
                .filter { !it.isIdle }
                .distinctUntilChanged()
                .onEach {
                    // viewModelScope runs on the main dispatcher, which allows a direct write to
                    // LiveData.value.
                    stateLiveData.value = it
                }.launchIn(viewModelScope)

    }

    private fun Flow<EmailOrPhoneAction>.buildFlowGetMobileOrPhoneData(): Flow<EmailOrPhoneChange> =
            filterIsInstance<EmailOrPhoneAction.LoadEmailOrPhoneAction>()
                    .flatMapConcat { fetchEmailOrPhoneChange() }

    /**
     * The action's phone, email, latitude and longitude are copied into the parameter, so both
     * contact fields reach the use case whichever one the user filled in.
     */
    private fun Flow<EmailOrPhoneAction>.buildFlowCreateActivation(): Flow<EmailOrPhoneChange> =
            filterIsInstance<EmailOrPhoneAction.SendCreateActivationAction>()
                    .map { action ->
                        ConfirmEmailOrPhoneParam(action.phone, action.email,
                                                 action.latitude,
                                                 action.longitude)
                    }
                    .flatMapConcat { param -> createActivation(param) }

    private fun Flow<EmailOrPhoneAction>.buildFlowGetCodeCountry(): Flow<EmailOrPhoneChange> =
            filterIsInstance<EmailOrPhoneAction.GetCodeCountryAction>()
                    .flatMapConcat { fetchCodeCountry() }

    private fun Flow<EmailOrPhoneAction>.buildFlowValidateContact(): Flow<EmailOrPhoneChange> =
            ValidateContactMapFlow(ValidateContactFlow(this), this@EmailOrPhoneViewModel)

    /**
     * onStart emits the loading change before the use case runs. catch turns any upstream
     * exception, including one from the socket subscription, into an error change, and the flow
     * then ends.
     */
    internal fun createActivation(param: ConfirmEmailOrPhoneParam): Flow<EmailOrPhoneChange> =
            confirmEmailOrPhoneUseCase.execute(param)
                    .flatMapConcat { activation ->
                        successCreateActivationChange(activation, EmailOrPhoneModel(param.email, param.phone))
                    }
                    .onStart { CreateActivationLoading()(this) }
                    .catch { CreateActivationError()(this, it) }

    /**
     * transform only re-emits, widening the type to EmailOrPhoneChange so that onStart and catch
     * can emit loading and error changes.
     */
    internal fun fetchCodeCountry(): Flow<EmailOrPhoneChange> =
            FetchCodeCountryMapFlow(getCodeCountryUseCase.execute())
                    .transform<EmailOrPhoneChange.SuccessGetCodeCountryChange, EmailOrPhoneChange> { change ->
                        emit(change)
                    }
                    .onStart { FetchCodeCountryLoading()(this) }
                    .catch { FetchCodeCountryError()(this, it) }

    // Restores the data entered earlier on this step
    internal fun fetchEmailOrPhoneChange(): Flow<EmailOrPhoneChange> =
            EmailOrPhoneLoadFlow(
                    EmailOrPhoneMapFlow(EmailOrPhoneFilterFlow(stepUseCase.getDataForStep(BaseStep.INPUT_E_MAIL_OR_PHONE)))
            )

    /**
     * The socket subscription runs synchronously when the activation arrives, before the
     * completeStep flow is built or collected.
     */
    internal fun successCreateActivationChange(
            activation: ActivationModel,
            emailOrPhone: EmailOrPhoneModel
    ): Flow<EmailOrPhoneChange> {
        val socket = activation.socket
        stepSocket.subscribe(socket.roomHash, socket.eventHash)
        return SuccessCreateActivationChangeFlow(
                stepUseCase.completeStep(BaseStepOutData.InputEmailOrPhoneOutData(activation, emailOrPhone))
        )
    }

    /**
     * For example, true yields ValidateContactChange and false yields NonValidateContactChange.
     */
    internal fun validate(isValid: Boolean): EmailOrPhoneChange =
            if (isValid) EmailOrPhoneChange.ValidateContactChange
            else EmailOrPhoneChange.NonValidateContactChange
}
