/*
 * Turns address-entry actions into view states for the activation flow. bind starts one flow per
 * action. An address query goes to the search use case. A confirm action reads the saved step data
 * and sends it, with the chosen address, to the registration use case. Every flow folds its
 * changes through the reducer and publishes non-idle states to stateLiveData. Starting a new query
 * cancels the previous one.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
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
import kotlinx.coroutines.flow.transform
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmDataRegistrationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.SearchAddressUseCase
import ru.obmetra.idabonent.domain.contract.usecase.SendReportUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataRegistrationParam
import ru.obmetra.idabonent.domain.usecase.activation.param.FakeUserSignatureParam
import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressViewState

@ExperimentalCoroutinesApi
@FlowPreview
class EntryAddressViewModel(
    private val confirmDataRegistrationUseCase: ConfirmDataRegistrationUseCase,
    private val searchAddressUseCase: SearchAddressUseCase,
    private val confirmUserSignatureUseCase: FakeConfirmUserSignatureInteractor,
    internal val stepUseCase: StepUseCase,
    internal val sendReportUseCase: SendReportUseCase
) : DtkBaseViewModel<EntryAddressAction, EntryAddressViewState>() {

    /**
     * One reducer instance serves every flow that bind starts, but each flow begins from its own
     * new seed state.
     */
    private val reducer = EntryAddressReducer()

    /**
     * Holds the job of the latest address-search flow so the next query can cancel it. Confirm
     * flows are never stored here.
     */
    private var queryJob: Job? = null

    /**
     * Each call launches an independent flow in viewModelScope, so several actions can run at
     * once. scan applies the reducer to every change. States with isIdle set are dropped, and
     * distinctUntilChanged skips a state equal to the previous one.
     */
    override fun bind(action: EntryAddressAction) {
        // Cancelling before the new launch stops an older, slower search from delivering its
        // suggestions after a newer query's results.
        if (action is EntryAddressAction.SendQueryAddressAction) queryJob?.cancel()
        merge(
            buildFlowSendQueryAddress(action),
            buildFlowConfirmDocumentRegistration(action)
        )
            .scan(EntryAddressViewState(true)) { state, change -> reducer.invoke(state, change) }
            .filter { state -> !state.isIdle }
            .distinctUntilChanged()
            .onEach { state -> stateLiveData.value = state }
            .launchIn(viewModelScope)
            .also { if (action is EntryAddressAction.SendQueryAddressAction) queryJob = it }
    }

    /**
     * Actions other than SendQueryAddressAction give an empty flow, so only one branch of the merge in
     * bind ever emits.
     */
    private fun buildFlowSendQueryAddress(action: EntryAddressAction): Flow<EntryAddressChange> =
        flowOf(action)
            .filterIsInstance<EntryAddressAction.SendQueryAddressAction>()
            .map { enterAction -> SearchAddressParam(enterAction.query) }
            .flatMapConcat { param -> sendQueryAddress(param) }

    /**
     * The file comes from the step data and the address comes from the action. If the saved data
     * is not AddressRegistrationData, this flow ends without any change.
     */
    private fun buildFlowConfirmDocumentRegistration(action: EntryAddressAction): Flow<EntryAddressChange> =
        flowOf(action)
            .filterIsInstance<EntryAddressAction.ConfirmDocumentRegistrationAction>()
            .flatMapConcat { confirmAction ->
                fetchDataAddressRegistration()
                    .map { file -> ConfirmDataRegistrationParam(file, confirmAction.address) }
            }
            .flatMapConcat { param -> confirmDocumentRegistration(param) }

    /**
     * Reads what was saved for the INPUT_ADDRESS_DOCUMENT step and drops any other BaseStepData
     * kind. Only inData.photo from a match is passed on.
     */
    internal fun fetchDataAddressRegistration(): Flow<DataAddress> =
        stepUseCase.getDataForStep(BaseStep.INPUT_ADDRESS_DOCUMENT)
            .filterIsInstance<BaseStepData.AddressRegistrationData>()
            .map { stepData -> stepData.inData.photo }

    /**
     * Each address list becomes a SuccessSuggestionsChange followed by IdleChange. Both
     * SendQueryAddressLoadingLambda, before the search starts, and SendQueryAddressErrorLambda, on
     * any upstream error, are given the collector.
     */
    internal fun sendQueryAddress(param: SearchAddressParam): Flow<EntryAddressChange> =
        searchAddressUseCase.execute(param)
            .map { addresses -> EntryAddressChange.SuccessSuggestionsChange(addresses) }
            .transform<EntryAddressChange, EntryAddressChange> { change ->
                emit(change)
                // This moves the scan accumulator to the reducer's state for IdleChange. If that
                // state has isIdle set, bind filters it out, so it is never shown.
                emit(EntryAddressChange.IdleChange)
            }
            .onStart { SendQueryAddressLoadingLambda()(this) }
            .catch { error -> SendQueryAddressErrorLambda()(this, error) }

    /**
     * Each ActivationModel is expanded by ConfirmDocumentRegistrationAction, and the resulting
     * changes are concatenated in order. LoadingEmitter runs before the request, and errors go to
     * ConfirmDocumentErrorHandler with the same param.
     */
    internal fun confirmDocumentRegistration(param: ConfirmDataRegistrationParam): Flow<EntryAddressChange> =
        confirmDataRegistrationUseCase.execute(param)
            .flatMapConcat { activationModel -> ConfirmDocumentRegistrationAction(this, param)(activationModel) }
            .onStart { LoadingEmitter()(this) }
            .catch { error -> ConfirmDocumentErrorHandler(this@EntryAddressViewModel, param)(this, error) }

    /**
     * Every element emitted by CompleteStepAction becomes SuccessChange, whatever its value, and
     * is followed by IdleChange. Failures go to CompleteStepErrorHandler.
     */
    internal fun completeStep(activationModel: ActivationModel): Flow<EntryAddressChange> {
        val flow = activationModel.flow
        // The address step is the last one when no further activation screens are enabled
        val isLastStep = !flow.isEnabledOptionsScreen && !flow.isEnabledContractScreen && !flow.isEnabledPaymentScreen
        // For example, with the options, contract and payment screens all disabled, isLastStep is
        // true. Enabling only the payment screen makes it false.
        return confirmUserSignatureUseCase.execute(FakeUserSignatureParam(activationModel, isLastStep))
            .flatMapConcat { CompleteStepAction(this)(activationModel) }
            .map { EntryAddressChange.SuccessChange }
            .transform<EntryAddressChange, EntryAddressChange> { change ->
                emit(change)
                // This Idle plays the same role as the one after the suggestions.
                emit(EntryAddressChange.IdleChange)
            }
            .catch { error -> CompleteStepErrorHandler()(this, error) }
    }
}
