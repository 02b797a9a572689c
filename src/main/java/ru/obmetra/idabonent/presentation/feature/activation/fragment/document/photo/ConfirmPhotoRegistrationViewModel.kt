/*
 * Turns screen actions into view states: each bound action is routed to a loading or a sending
 * pipeline, and the change objects those pipelines emit are folded by the reducer into states
 * posted to LiveData. Loading reads the activation stored for the PHOTO_DOCUMENT step. Confirming
 * calls the confirmation use case and runs confirmModelStep per returned activation. Completing a
 * step first gets a signature result, then hands the photo and that result to the step use case.
 * Failures in each pipeline go to handlers inside catch instead of reaching the caller.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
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
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmPhotoRegistrationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmPhotoRegistrationParam
import ru.obmetra.idabonent.domain.usecase.activation.param.FakeUserSignatureParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationViewState

/**
 * Apart from the reducer, the view model holds no state of its own, since every bind call rebuilds
 * state from an idle seed.
 */
@FlowPreview
@ExperimentalCoroutinesApi
class ConfirmPhotoRegistrationViewModel(
    val getActivationUseCase: GetActivationUseCase,
    val confirmPhotoRegistrationUseCase: ConfirmPhotoRegistrationUseCase,
    val confirmUserSignatureUseCase: FakeConfirmUserSignatureInteractor,
    val stepUseCase: StepUseCase,
) : DtkBaseViewModel<ConfirmPhotoRegistrationAction, ConfirmPhotoRegistrationViewState>() {

    val reducer = ConfirmPhotoRegistrationReducer()

    /**
     * Each call starts an independent collection in viewModelScope, so earlier collections keep
     * running alongside new ones and do not share state with them.
     */
    override fun bind(action: ConfirmPhotoRegistrationAction) {

        // Both branches receive the same single action, but only the branch whose filterIsInstance
        // matches emits anything; the other completes empty. For example, a
        // LoadInfoPhotoRegistrationAction yields only loading-info changes.
        val changes = merge(
            buildFlowLoadInfoPhotoRegistration(flowOf(action)),
            buildFlowConfirmPhotoRegistration(flowOf(action))
        )

        // scan emits the idle seed first. The filter below drops it so the screen never receives
        // the placeholder, and distinctUntilChanged skips consecutive equal states.
        changes.scan(
            ConfirmPhotoRegistrationViewState(
                isIdle = true,
            )
        ) { state, change ->
            reducer(state, change)
        }.filter { !it.isIdle }.distinctUntilChanged().onEach {
            // viewModelScope runs on the main dispatcher, which the LiveData value setter
            // requires.
            stateLiveData.value = it
        }.launchIn(viewModelScope)
    }

    private fun buildFlowLoadInfoPhotoRegistration(
        actions: Flow<ConfirmPhotoRegistrationAction>
    ): Flow<ConfirmPhotoRegistrationChange> {
        // flatMapConcat handles actions one after another; with the single action from bind, it
        // simply forwards the fetch flow.
        return actions.filterIsInstance<ConfirmPhotoRegistrationAction.LoadInfoPhotoRegistrationAction>()
            .flatMapConcat {
                fetchInfoPhotoRegistration()
            }
    }

    private fun buildFlowConfirmPhotoRegistration(
        actions: Flow<ConfirmPhotoRegistrationAction>
    ): Flow<ConfirmPhotoRegistrationChange> {
        return actions.filterIsInstance<ConfirmPhotoRegistrationAction.SendPhotoRegistrationAction>()
            .flatMapConcat { action ->
                sendPhotoRegistration(action)
            }
    }

    /**
     * Loading comes first, then one success per saved activation of this step.
     */
    internal fun fetchInfoPhotoRegistration(): Flow<ConfirmPhotoRegistrationChange> {
        // catch only sees failures from the onStart block and the flows upstream of it. Exceptions
        // thrown downstream, such as in the reducer, pass through.
        return FetchInfoMapFlow(ActivationModelFlow(PhotoDocumentFlow(stepUseCase.getDataForStep(BaseStep.PHOTO_DOCUMENT))))
            .onStart<ConfirmPhotoRegistrationChange> {
                // The loading change goes out before the step data is collected. A server failure
                // ends this flow with a single ErrorChange.
                emitLoadingInfoChange()
            }.catch {
                emitErrorChange(it)
            }
    }

    internal fun confirmPhotoRegistration(
        param: ConfirmPhotoRegistrationParam
    ): Flow<ConfirmPhotoRegistrationChange> {
        // Each completeStep runs to the end before the next emitted activation is taken.
        return confirmPhotoRegistrationUseCase.execute(param).flatMapConcat { activation ->
            confirmModelStep(activation)
        }.onStart {
            emitConfirmLoading()
        }.catch {
            handleConfirmError(it)
        }
    }

    // Activation stored for the PHOTO_DOCUMENT step
    /**
     * The activation saved for this step; first() throws if the step has none.
     */
    internal suspend fun getDataStep(): ActivationModel {
        // Uses the same wrapping chain as the fetch flow, but emits no loading or error changes.
        // first() cancels the upstream after one activation.
        return ActivationModelFlow(PhotoDocumentFlow(stepUseCase.getDataForStep(BaseStep.PHOTO_DOCUMENT)))
            .first()
    }

    fun completeStep(
        photo: File?,
        activation: ActivationModel
    ): Flow<ConfirmPhotoRegistrationChange> {
        val flow = activation.flow
        // true when none of the following screens are enabled in the activation flow
        val hasNoFurtherScreens = !flow.isEnabledAddressAsText &&
                !flow.isEnabledOptionsScreen &&
                !flow.isEnabledContractScreen &&
                !flow.isEnabledPaymentScreen
        // Unlike the other two pipelines, this one emits no loading change at start.
        return confirmUserSignatureUseCase.execute(
            FakeUserSignatureParam(
                activation,
                hasNoFurtherScreens
            )
        ).flatMapConcat {
            // Each signature result becomes its own completeStep call, and these calls run in
            // order. photo may be null and is passed through unchanged.
            CompleteStepMapFlow(stepUseCase.completeStep(BaseStepOutData.ScanRegistrationOutData(photo, it)))
        }.catch<ConfirmPhotoRegistrationChange> {
            // A failure in either the signature call or the step completion ends the flow here.
            handleCompleteStepError(it)
        }
    }
}
