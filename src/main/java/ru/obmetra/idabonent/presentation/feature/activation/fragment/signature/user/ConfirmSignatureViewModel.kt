/*
 * Turns each screen action into a stream of state changes, folds them into view states with the
 * reducer and publishes them to stateLiveData. A send action first reads the operator options
 * stored for the user-signature step, pairs them with the action's file, sends the confirmation
 * and then completes the step. A content action loads the signature text instead. Both paths emit
 * a loading change first and turn thrown errors into an error change, so failures end as a state
 * rather than escaping the collection. Each bind call starts its own collection in viewModelScope
 * from a fresh seed state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user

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
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetSignatureContentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.SignatureBodyModel
import ru.obmetra.idabonent.domain.model.operator.OperatorModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmUserSignatureParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.flow.ConfirmSignatureAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.flow.ConfirmSignatureChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.flow.ConfirmSignatureReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.flow.ConfirmSignatureViewState

@ExperimentalCoroutinesApi
@FlowPreview
class ConfirmSignatureViewModel(
    private val confirmUserSignatureUseCase: ConfirmUserSignatureUseCase,
    private val getSignatureContentUseCase: GetSignatureContentUseCase,
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<ConfirmSignatureAction, ConfirmSignatureViewState>() {

    /**
     * Shared by every bind call; the current state is threaded through scan inside each call, not
     * kept in this field.
     */
    private val reducer: ConfirmSignatureReducer = ConfirmSignatureReducer()

    /**
     * Each merged branch filters by its own action subtype, so one action feeds at most one
     * branch, and any other subtype yields no changes.
     */
    override fun bind(action: ConfirmSignatureAction) {
        // scan emits its seed before any change. The filter then drops states whose isIdle is
        // true, and distinctUntilChanged skips equal repeats, so stateLiveData is set only on new
        // non-idle states.
        merge(
            flowOf(action)
                .filterIsInstance<ConfirmSignatureAction.SendConfirmSignatureAction>()
                .flatMapConcat { signatureAction ->
                    fetchDataSignature()
                        .map { ConfirmUserSignatureParam(signatureAction.file, it) }
                }
                .flatMapConcat { confirmSignature(it) },
            flowOf(action)
                .filterIsInstance<ConfirmSignatureAction.GetContentAction>()
                .flatMapConcat { fetchSignatureContent() }
        )
            .scan(ConfirmSignatureViewState(true)) { state, change ->
                reducer.invoke(state, change)
            }
            .filter { it.isIdle.not() }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * Only SignatureUserData emissions pass; other step data is skipped, so the send branch emits
     * nothing until that type arrives. The options list may be null and goes into
     * ConfirmUserSignatureParam as it is.
     */
    private fun fetchDataSignature(): Flow<List<OperatorModel.OptionModel>?> {
        return stepUseCase.getDataForStep(BaseStep.SIGNATURE_USER)
            .filterIsInstance<BaseStepData.SignatureUserData>()
            .map { it.inData.optionsModel }
    }

    /**
     * catch sits after map, so it also handles failures of the mapping. A ResponseException yields
     * its model's displayErrorMessage; any other throwable yields its message, or an empty string
     * when that is null.
     */
    private fun fetchSignatureContent(): Flow<ConfirmSignatureChange> {
        return getSignatureContentUseCase.execute()
            .map(::successFetchSignatureContent)
            .onStart { emit(ConfirmSignatureChange.LoadingContentChange) }
            .catch { if (it is ResponseException) emit(ConfirmSignatureChange.ErrorSignatureChange(it.model.displayErrorMessage)) else emit(ConfirmSignatureChange.ErrorSignatureChange(it.message.orEmpty())) }
    }

    /**
     * Null body fields become empty strings, so SuccessContentChange gets non-null text for both
     * the signature and the user view.
     */
    private fun successFetchSignatureContent(model: SignatureBodyModel): ConfirmSignatureChange {
        return ConfirmSignatureChange.SuccessContentChange(
            model.bodyForSignature.orEmpty(),
            model.bodyForUser.orEmpty()
        )
    }

    /**
     * Loading is emitted before the request starts. Success comes only after the step is
     * completed. A ResponseException becomes an error change; any other throwable one with its own
     * message.
     */
    private fun confirmSignature(param: ConfirmUserSignatureParam): Flow<ConfirmSignatureChange> {
        // flatMapConcat waits on the step-completion flow for each activation result. If
        // completeStep emits nothing, only the loading change reaches the reducer.
        return confirmUserSignatureUseCase.execute(param)
            .flatMapConcat(::completedStepChange)
            .onStart { emit(ConfirmSignatureChange.LoadingSignatureChange) }
            .catch { if (it is ResponseException) emit(ConfirmSignatureChange.ErrorSignatureChange(it.model.displayErrorMessage)) else emit(ConfirmSignatureChange.ErrorSignatureChange(it.message.orEmpty())) }
    }

    /**
     * Wraps the activation result into the user-signature step's out data. Each emission of
     * completeStep maps to the same SuccessSignatureChange, and its value is ignored.
     */
    private fun completedStepChange(model: ActivationModel): Flow<ConfirmSignatureChange> {
        return stepUseCase.completeStep(BaseStepOutData.SignatureUserOutData(model))
            .map { ConfirmSignatureChange.SuccessSignatureChange }
    }
}
