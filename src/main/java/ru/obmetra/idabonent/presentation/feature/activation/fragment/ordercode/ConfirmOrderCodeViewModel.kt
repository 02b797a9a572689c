/*
 * Turns an order-code confirmation action into a stream of view states. The code is confirmed
 * through one use case, and its result is passed to a step-completion use case. Each outcome
 * becomes a change that the reducer folds into a state. Loading is emitted before confirmation
 * starts, and failures become empty or error changes instead of ending the stream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmCodeParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode.flow.ConfirmOrderCodeAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode.flow.ConfirmOrderCodeChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode.flow.ConfirmOrderCodeReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode.flow.ConfirmOrderCodeViewState

@FlowPreview
@ExperimentalCoroutinesApi
class ConfirmOrderCodeViewModel(
    private val confirmCodeUseCase: ConfirmCodeUseCase,
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<ConfirmOrderCodeAction, ConfirmOrderCodeViewState>() {

    private val reducer = ConfirmOrderCodeReducer()

    /**
     * Each call starts a new collection in viewModelScope that runs beside earlier ones, and each
     * scans from a fresh seed state.
     */
    override fun bind(action: ConfirmOrderCodeAction) {
        val confirmOrderCodeFlow = flowOf(action)
            .filter {
                // The filter tests the captured action, not the emitted element. Any other action
                // type gives an empty flow, so no change reaches the reducer.
                action is ConfirmOrderCodeAction.SendOrderCodeAction
            }
            .map {
                // This cast cannot fail, because only SendOrderCodeAction passes the filter above.
                action as ConfirmOrderCodeAction.SendOrderCodeAction
            }
            .flatMapConcat {
                confirmOrderCode(it.param)
            }

        // scan emits the seed state first and then one reduced state per change. States that are
        // idle or equal to the previous one never reach stateLiveData.
        merge(confirmOrderCodeFlow)
            .scan(ConfirmOrderCodeViewState(true), reducer::invoke)
            // idle states are not rendered
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }

    private fun confirmOrderCode(param: ConfirmCodeParam): Flow<ConfirmOrderCodeChange> {
        return confirmCodeUseCase.execute(param)
            .flatMapConcat {
                // Success is reported once per value emitted by completeStep, so it comes only
                // after the step is completed, not when the code is merely confirmed.
                stepUseCase.completeStep(BaseStepOutData.OrderCodeOutData(it))
                    .map {
                        // The cast widens the element type, so onStart and catch can emit other
                        // ConfirmOrderCodeChange subtypes.
                        ConfirmOrderCodeChange.SuccessConfirmOrderChange as ConfirmOrderCodeChange
                    }
            }
            .onStart {
                // Loading is emitted before either use case is collected.
                emit(ConfirmOrderCodeChange.LoadingConfirmOrderCodeChange)
            }
            .catch {
                // These two exception types become their own changes; any other exception becomes
                // an error change with its own message.
                when (it) {
                    is NullOrEmptyValueException -> emit(ConfirmOrderCodeChange.EmptyConfirmOrderCodeChange)
                    is ResponseException -> {
                        // catch covers failures from both use cases, and the flow completes after
                        // emitting this change.
                        emit(
                            ConfirmOrderCodeChange
                                .ErrorConfirmOrderCodeChange(it.model.displayErrorMessage)
                        )
                    }
                    else -> emit(ConfirmOrderCodeChange.ErrorConfirmOrderCodeChange(it.message.orEmpty()))
                }
            }
    }
}
