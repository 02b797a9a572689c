/*
 * Turns one promocode action into a stream of view states. A confirm or delete action runs its use
 * case and then completes the promocode step, and each stage becomes a PromocodeChange.
 * PromocodeReducer folds these changes into states, which are pushed to stateLiveData. Each bind
 * call starts its own collection in viewModelScope from a fresh initial state, so no state carries
 * over between calls.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode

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
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmPromocodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.DeletePromocodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode.flow.PromocodeAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode.flow.PromocodeChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode.flow.PromocodeReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode.flow.PromocodeViewState

@ExperimentalCoroutinesApi
@FlowPreview
class PromocodeViewModel(
    private val confirmPromocodeUseCase: ConfirmPromocodeUseCase,
    private val deletePromocodeUseCase: DeletePromocodeUseCase,
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<PromocodeAction, PromocodeViewState>() {

    /**
     * One reducer instance is shared by every bind call and builds the next state from the
     * previous state and a change.
     */
    private val reducer = PromocodeReducer()

    override fun bind(action: PromocodeAction) {
        // flowOf emits the action once, and the type filter leaves this flow empty unless it is a
        // confirm action, so only one of the two flows produces changes per call.
        val confirmFlow = flowOf(action)
            .filterIsInstance<PromocodeAction.ConfirmPromocodeAction>()
            .flatMapConcat { confirmAction ->
                confirmPromocodeUseCase
                    .execute(confirmAction.param)
                    .flatMapConcat {
                        // completeStep runs once for each value that execute emits, and each
                        // completion becomes SuccessConfirmChange.
                        stepUseCase.completeStep(BaseStepOutData.PromocodeOutData)
                            .map<Unit, PromocodeChange> { PromocodeChange.SuccessConfirmChange }
                    }
                    .onStart { emit(PromocodeChange.LoadingConfirmChange) }
                    .catch { e ->
                        when (e) {
                            is NullOrEmptyValueException -> {
                                // catch sits after onStart, so a failure in either use case is
                                // reported as an error change after the loading change.
                                emit(PromocodeChange.EmptyCodeChange)
                            }
                            is ResponseException -> {
                                // Response errors show the message from the response model. Any
                                // other exception falls back to its own message, or to an empty
                                // string when it has none.
                                emit(PromocodeChange.ErrorChange(e.model.displayErrorMessage))
                            }
                            else -> emit(PromocodeChange.ErrorChange(e.message.orEmpty()))
                        }
                    }
            }

        // This flow has the same shape as the confirm flow and also reports success as
        // SuccessConfirmChange, but it has no separate empty-value case.
        val deleteFlow = flowOf(action)
            .filterIsInstance<PromocodeAction.DeletePromocodeAction>()
            .flatMapConcat {
                deletePromocodeUseCase
                    .execute()
                    .flatMapConcat {
                        stepUseCase.completeStep(BaseStepOutData.PromocodeOutData)
                            .map<Unit, PromocodeChange> { PromocodeChange.SuccessConfirmChange }
                    }
                    .onStart { emit(PromocodeChange.LoadingConfirmChange) }
                    .catch { e ->
                        when (e) {
                            is ResponseException -> {
                                emit(PromocodeChange.ErrorChange(e.model.displayErrorMessage))
                            }
                            else -> emit(PromocodeChange.ErrorChange(e.message.orEmpty()))
                        }
                    }
            }

        // scan emits its seed state before any change, and the filter drops idle states.
        // distinctUntilChanged then skips a state equal to the previous one, so stateLiveData is
        // set only when the state differs.
        merge(confirmFlow, deleteFlow)
            .scan(PromocodeViewState(true)) { state, change ->
                reducer(state, change)
            }
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }
}
