/*
 * Turns each ContractAction passed to bind into a stream of ContractChange values, folds them
 * through ContractReducer into ContractViewState and posts every new state to stateLiveData. A
 * load action fetches the contract text, and a completed-step action reads the contract step data,
 * either confirms the signature or fetches the activation, and then completes the step. Each bind
 * call starts its own collection in viewModelScope, seeded with a fresh idle state, so states from
 * separate actions are reduced independently.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contract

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
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetContractTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.common.DocumentTextModel
import ru.obmetra.idabonent.domain.usecase.activation.param.FakeUserSignatureParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.flow.ContractAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.flow.ContractChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.flow.ContractReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.flow.ContractViewState

@ExperimentalCoroutinesApi
@FlowPreview
class ContractViewModel(
    private val getContractTextUseCase: GetContractTextUseCase,
    private val confirmUserSignatureUseCase: FakeConfirmUserSignatureInteractor,
    private val stepUseCase: StepUseCase,
    private val getActivationUseCase: GetActivationUseCase
) :
    DtkBaseViewModel<ContractAction, ContractViewState>() {

    /**
     * One reducer instance is reused by every pipeline that bind launches.
     */
    private val reducer: ContractReducer = ContractReducer()

    /**
     * Both branches start from the same single action, and only the branch whose filterIsInstance
     * matches does work. The other completes empty, so merge yields the changes of just one
     * branch.
     */
    override fun bind(action: ContractAction) {
        val flowGetContract = flowOf(action)
        val flowCompletedStep = flowOf(action)

        val flow: Flow<ContractChange> = listOf<Flow<ContractChange>>(
            flowGetContract
                .filterIsInstance<ContractAction.LoadContractAction>()
                .flatMapConcat {
                    getContractTextUseCase.execute()
                        .map<List<DocumentTextModel>, ContractChange> { list ->
                            val docTextModel = list.first()
                            // Only the first document's value is shown. An empty list makes
                            // first() throw, and the catch below turns that into an ErrorChange
                            // with the exception's text.
                            ContractChange.SuccessContractChange(docTextModel.value)
                        }
                        .onStart { emit(ContractChange.LoadingContractChange) }
                        .catch { error ->
                            if (error is ResponseException) {
                                // ResponseException carries its own display message. Any other
                                // error is reported with the exception's message.
                                emit(ContractChange.ErrorChange(error.model.displayErrorMessage))
                            } else {
                                // The message can be null, so toString() is the fallback and the
                                // error text is never null.
                                emit(ContractChange.ErrorChange(error.message ?: error.toString()))
                            }
                        }
                },
            flowCompletedStep
                .filterIsInstance<ContractAction.SendCompletedStepAction>()
                .flatMapConcat {
                    // Only ContractData passes. Other step data produces no change at all, so
                    // nothing reaches the view state for this action.
                    stepUseCase.getDataForStep(BaseStep.CONTRACT)
                        .filterIsInstance<BaseStepData.ContractData>()
                        .map { it.inData.activationModel }
                        .flatMapConcat { inData ->
                            if (inData != null) {
                                val activationModel = inData
                                // This is true only when both screens are disabled. For example,
                                // options off and payment on gives false.
                                val isWithoutOptionsAndPayment = !activationModel.flow.isEnabledOptionsScreen
                                        && !activationModel.flow.isEnabledPaymentScreen
                                // The step is completed with the model returned by the signature
                                // confirmation, not with the inData read from the step.
                                confirmUserSignatureUseCase.execute(
                                    FakeUserSignatureParam(inData, isWithoutOptionsAndPayment)
                                )
                                    .flatMapConcat { activationModelTemp ->
                                        stepUseCase.completeStep(
                                            BaseStepOutData.ContractOutData(activationModelTemp)
                                        )
                                    }
                                    .map<Unit, ContractChange> {
                                        // Each Unit emitted by completeStep becomes one
                                        // CompletedStepChange.
                                        ContractChange.CompletedStepChange
                                    }
                                    .onStart { emit(ContractChange.LoadingContractChange) }
                                    .catch { error ->
                                        if (error is ResponseException) {
                                            // This catch sits after onStart and both flatMapConcat
                                            // stages, so failures in confirmation or step
                                            // completion become an ErrorChange instead of
                                            // cancelling the collection.
                                            emit(ContractChange.ErrorChange(error.model.displayErrorMessage))
                                        } else {
                                            emit(ContractChange.ErrorChange(error.message ?: error.toString()))
                                        }
                                    }
                            } else {
                                // No activation in the step data: load it and complete the step with it
                                getActivationUseCase.execute()
                                    .flatMapConcat { activationModelTemp ->
                                        stepUseCase.completeStep(
                                            BaseStepOutData.ContractOutData(activationModelTemp)
                                        )
                                            .map<Unit, ContractChange> {
                                                // This branch has no onStart, so no
                                                // LoadingContractChange is emitted while the
                                                // activation is fetched.
                                                ContractChange.CompletedStepChange
                                            }
                                    }
                                    .catch { error ->
                                        if (error is ResponseException) {
                                            // This catch covers errors from both
                                            // getActivationUseCase and completeStep.
                                            emit(ContractChange.ErrorChange(error.model.displayErrorMessage))
                                        } else {
                                            emit(ContractChange.ErrorChange(error.message ?: error.toString()))
                                        }
                                    }
                            }
                        }
                }
        ).merge()

        // scan emits its seed first and then one reduced state per change. For example, Loading
        // then Success gives seed, loading state and success state.
        flow
            .scan(ContractViewState(isIdle = true)) { state: ContractViewState, change: ContractChange ->
                reducer(state, change)
            }
            .filter {
                // This drops the idle seed, so observers get states only after the first change.
                // It also drops any state the reducer returns with isIdle set.
                // distinctUntilChanged then skips a state equal to the one just posted. The value
                // is set directly, which relies on viewModelScope running on the main dispatcher.
                !it.isIdle
            }
            .distinctUntilChanged()
            .onEach { state ->
                stateLiveData.value = state
            }
            .launchIn(viewModelScope)
    }
}
