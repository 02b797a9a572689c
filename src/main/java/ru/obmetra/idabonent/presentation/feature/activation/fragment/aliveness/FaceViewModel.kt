/*
 * Turns a face-confirmation action into screen states. bind passes a SendFaceAction's parameter to
 * the confirm use case and maps each result to a FaceChange. It folds those changes through
 * FaceReducer and posts each new state to stateLiveData. An activation result completes the
 * scan-face step before success is reported.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness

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
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmFaceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.ActivationOrRepresenterModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmFaceParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.flow.FaceAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.flow.FaceChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.flow.FaceReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.flow.FaceViewState

@ExperimentalCoroutinesApi
@FlowPreview
class FaceViewModel(
        val confirmFaceUseCase: ConfirmFaceUseCase,
        val stepUseCase: StepUseCase
) : DtkBaseViewModel<FaceAction, FaceViewState>() {

    /**
     * Combines the current state and one FaceChange into the next state; bind uses it as the scan
     * operation.
     */
    val reducer = FaceReducer()

    private fun sendFaceFileForConfirm(param: ConfirmFaceParam): Flow<FaceChange> {
        // Emits AwaitUploadFaceChange before any result. Since catch sits below flatMapConcat, a
        // failure while completing the step also becomes an ErrorChange.
        return confirmFaceUseCase.execute(param)
                .flatMapConcat {
                    // Activation results wait for step completion before success; representer
                    // results report success at once.
                    when (it) {
                        is ActivationOrRepresenterModel.Activation -> successForActivationChange(it.model!!)
                        is ActivationOrRepresenterModel.Representer -> flowOf(
                                FaceChange.SuccessForRepresenterChange(it.model)
                        )
                    }
                }
                .onStart { emit(FaceChange.AwaitUploadFaceChange) }
                // Server errors show their display message; other failures their own message
                .catch { e -> if (e is ResponseException) emit(FaceChange.ErrorChange(e.model.displayErrorMessage)) else emit(FaceChange.ErrorChange(e.message.orEmpty())) }
    }

    /**
     * Emits SuccessForActivationChange once per value completeStep emits, so if it emits nothing,
     * no success follows.
     */
    private fun successForActivationChange(model: ActivationModel): Flow<FaceChange.SuccessForActivationChange> {
        val data = BaseStepOutData.ScanFaceOutData(model)
        return stepUseCase.completeStep(data)
                .map { FaceChange.SuccessForActivationChange }
    }

    /**
     * Each call starts a separate collection in viewModelScope that scans from a fresh initial
     * state. Actions other than SendFaceAction emit nothing. States with isIdle set are filtered
     * out, and distinctUntilChanged skips repeats.
     */
    override fun bind(action: FaceAction) {
        merge(
                flowOf(action).filterIsInstance<FaceAction.SendFaceAction>()
                        .flatMapConcat { sendFaceFileForConfirm(it.param) }
        )
                .scan(
                        initial = FaceViewState(true),
                        operation = reducer::invoke
                )
                .filter { !it.isIdle }
                .distinctUntilChanged()
                .onEach(stateLiveData::setValue)
                .launchIn(viewModelScope)
    }

}
