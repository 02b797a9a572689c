/*
 * Drives the screen where the user confirms data read from a scanned document and then finishes
 * the activation step. Each action given to bind is sent to one of four branches: checking whether
 * the user is authorized, loading the document data with a default country code, sending the
 * confirmed data, and completing the step once a contract decline is ruled out. Every branch
 * yields ConfirmDataDocumentChange values. The reducer folds these into a
 * ConfirmDataDocumentViewState, and non-idle, non-repeated states are published to stateLiveData.
 * Loading changes come before requests, and failures are turned into changes inside each branch.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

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
import kotlinx.coroutines.flow.transform

import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmDataDocumentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetCodeCountryUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateAuthUserUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.card.CardStateModel
import ru.obmetra.idabonent.domain.model.activation.service.ServiceStateModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataDocumentParam
import ru.obmetra.idabonent.domain.usecase.activation.param.FakeUserSignatureParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentViewState

/**
 * The flow operators used here, such as flatMapConcat, need these opt-in annotations. All data
 * comes from the five injected use cases, and the class keeps no other state than the reducer.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class ConfirmDataDocumentViewModel(
    private val getStateAuthUserUseCase: GetStateAuthUserUseCase,
    private val confirmDataDocumentUseCase: ConfirmDataDocumentUseCase,
    private val getCodeCountryUseCase: GetCodeCountryUseCase,
    private val confirmUserSignatureUseCase: FakeConfirmUserSignatureInteractor,
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<ConfirmDataDocumentAction, ConfirmDataDocumentViewState>() {

    /**
     * One reducer serves every bind call, but each call runs its own scan from a fresh initial
     * state, so that scan carries no state from one action to the next.
     */
    private val reducer = ConfirmDataDocumentReducer()

    /**
     * Shared by fetchStateAuthUser and confirmDataDocument, so both paths report authorization
     * with the same two changes. Only a confirmed user's change carries the model.
     */
    internal fun checkStateAuthUser(model: ActivationModel): ConfirmDataDocumentChange =
        if (model.user.isConfirmUser) {
            ConfirmDataDocumentChange.AuthorizedUserChange(model)
        } else {
            ConfirmDataDocumentChange.UnauthorizedUserChange
        }

    // The step completes only when neither the card nor the service was declined
    internal fun checkStateDeclineContractReason(model: ActivationModel): Flow<ConfirmDataDocumentChange> =
        if (model.typeCardState != CardStateModel.STATE_DECLINE
            && model.typeServiceState != ServiceStateModel.STATE_DECLINE
        ) {
            // completeStep emits its own loading and error changes, so this branch needs no
            // handling of its own.
            completeStep(model)
        } else {
            // For example, a card in STATE_DECLINE with any service state lands here. No signature
            // or step request is made, and only the decline reason is emitted.
            flowOf(ConfirmDataDocumentChange.ContractDeclineReasonChange(model.operator.bodyDeclineReason))
        }

    /**
     * LoadingChange is emitted before the request starts. Empty data and server errors are turned
     * into changes instead of ending the merged flow.
     */
    internal fun confirmDataDocument(param: ConfirmDataDocumentParam): Flow<ConfirmDataDocumentChange> =
        confirmDataDocumentUseCase.execute(param)
            .flatMapConcat { flowOf(checkStateAuthUser(it)) }
            .onStart { ConfirmDataDocumentLoadingEmitter().emitTo(this) }
            .catch { ConfirmDataDocumentErrorHandler().handle(this, it) }

    /**
     * Step results other than ResultScanDocumentData are skipped; the in-data of the others is
     * passed on.
     */
    internal fun fetchDataDocumentChange(): Flow<BaseStepInData.ResultScanDocumentInData> =
        FetchDataDocumentChangeMapFlow(
            FetchDataDocumentChangeFilterFlow(stepUseCase.getDataForStep(BaseStep.RESULT_SCAN_DOCUMENT))
        )

    /**
     * A failed country-code lookup does not fail the screen; the document is still shown, with its
     * fields as recognized.
     */
    internal fun fetchDefaultCodeCountry(
        data: BaseStepInData.ResultScanDocumentInData
    ): Flow<BaseStepInData.ResultScanDocumentInData> =
        FetchDefaultCodeCountryMapFlow(getCodeCountryUseCase.execute(), data)
            .catch { emit(data) }

    /**
     * Reads the same RESULT_SCAN_DOCUMENT step data as fetchDataDocumentChange. The filter and map
     * flows reduce it to an optional seller id.
     */
    internal fun fetchIdSeller(): Flow<Int?> =
        FetchIdSellerMapFlow(FetchIdSellerFilterFlow(stepUseCase.getDataForStep(BaseStep.RESULT_SCAN_DOCUMENT)))

    /**
     * The mapping uses map rather than flatMapConcat because checkStateAuthUser yields one change
     * per model. Loading comes first, and a failure is handed to the error helper instead of
     * ending the flow.
     */
    internal fun fetchStateAuthUser(): Flow<ConfirmDataDocumentChange> =
        getStateAuthUserUseCase.execute()
            .map { checkStateAuthUser(it) }
            .onStart { emitFetchStateAuthUserLoading() }
            .catch { emitFetchStateAuthUserError(it) }

    /**
     * The signature call runs first, and the step is completed with the ActivationModel it
     * returns, not the one passed in. A server failure in either call becomes an ErrorChange after
     * the LoadingChange.
     */
    fun completeStep(model: ActivationModel): Flow<ConfirmDataDocumentChange> {
        // This is true only when all five later screens are disabled. For example, if only
        // isEnabledPaymentScreen is true, isLastStep is false. The value goes into
        // FakeUserSignatureParam.
        val isLastStep = model.flow.let {
            !it.isEnabledAddressPhoto && !it.isEnabledAddressAsText && !it.isEnabledOptionsScreen
                    && !it.isEnabledContractScreen && !it.isEnabledPaymentScreen
        }
        // flatMapConcat runs completeStep once per model emitted by the signature call, in order.
        // The identity transform below widens the flow type to ConfirmDataDocumentChange, so
        // onStart and catch can emit loading and error changes instead of only CompleteStepChange.
        return confirmUserSignatureUseCase.execute(FakeUserSignatureParam(model, isLastStep))
            .flatMapConcat { data: ActivationModel ->
                stepUseCase.completeStep(BaseStepOutData.ResultScanDocumentOutData(data))
            }
            .map { ConfirmDataDocumentChange.CompleteStepChange }
            .transform<ConfirmDataDocumentChange, ConfirmDataDocumentChange> { emit(it) }
            .onStart { CompleteStepLoadingEmitter().emitTo(this) }
            .catch { CompleteStepErrorHandler().handle(this, it) }
    }

    /**
     * Each call builds and launches a new pipeline in viewModelScope. Because every branch starts
     * from flowOf(action) filtered by type, only the branch matching the action's class emits, and
     * the others finish empty.
     */
    override fun bind(action: ConfirmDataDocumentAction) {
        // In the SendConfirmDataDocumentAction branch, ConfirmDataDocumentFlowLambda first turns
        // the action into a ConfirmDataDocumentParam, which is then sent.
        merge(
            //Проверяем, авторизован ли пользователь
            flowOf(action)
                .filterIsInstance<ConfirmDataDocumentAction.GetStateAuthUserAction>()
                .flatMapConcat { fetchStateAuthUser() },
            //Получаем данные документа и код страны по умолчанию
            flowOf(action)
                .filterIsInstance<ConfirmDataDocumentAction.GetDataDocumentAction>()
                .flatMapConcat { fetchDataDocumentChange() }
                .flatMapConcat { LoadDataDocumentMapper(this)(it) },
            flowOf(action)
                .filterIsInstance<ConfirmDataDocumentAction.SendConfirmDataDocumentAction>()
                .flatMapConcat { sendAction -> ConfirmDataDocumentFlowLambda(this)(sendAction) }
                .flatMapConcat { confirmDataDocument(it) },
            //Аутентификация после успешного confirmDataDocument
            flowOf(action)
                .filterIsInstance<ConfirmDataDocumentAction.SendAuthConfirmDataDocumentAction>()
                .flatMapConcat { checkStateDeclineContractReason(it.model) }
        ).scan(
            initial = ConfirmDataDocumentViewState(true),
            operation = { state, change -> reducer.invoke(state, change) }
        ).filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach {
                // Only states that passed the idle filter and differ from the previous emitted
                // state reach the observer.
                stateLiveData.value = it
            }
            .launchIn(viewModelScope)
    }
}
