/*
 * Turns each payment-activation action into a stream of changes, folds them through the reducer
 * into view states and publishes them to stateLiveData. A create-invoice action runs the invoice
 * use case; a confirm action confirms the invoice and then completes the activation step with the
 * confirmed model. Both paths emit a loading change first and turn a failure into an error change
 * instead of throwing to the collector. Each bind call starts its own collection in
 * viewModelScope, separate from earlier calls.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.payment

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
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmInvoiceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.CreateInvoiceActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.flow.PaymentActivationAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.flow.PaymentActivationChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.flow.PaymentActivationReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.flow.PaymentActivationViewState

@ExperimentalCoroutinesApi
@FlowPreview
class PaymentActivationViewModel(
    private val createInvoiceActivationUseCase: CreateInvoiceActivationUseCase,
    private val confirmInvoiceUseCase: ConfirmInvoiceUseCase,
    private val stepUseCase: StepUseCase,
) : DtkBaseViewModel<PaymentActivationAction, PaymentActivationViewState>() {

    /**
     * One reducer instance is shared by the scan of every bind call.
     */
    private val reducer: PaymentActivationReducer = PaymentActivationReducer()

    /**
     * At most one of the two branches lets a given action through; any other action type yields no
     * change, so nothing is published because the idle seed state is filtered out below.
     */
    override fun bind(action: PaymentActivationAction) {
        val changes: Flow<PaymentActivationChange> =
            merge(
                flowOf(action)
                    .filterIsInstance<PaymentActivationAction.SendCreateInvoiceAction>()
                    .flatMapConcat { createInvoice() },

                flowOf(action)
                    .filterIsInstance<PaymentActivationAction.ConfirmInvoiceAction>()
                    .flatMapConcat { confirmInvoiceAndCompleteChange(it.param) },
            )

        // scan emits its idle seed first, then one state per change, computed from the previous
        // state and that change; each bind starts again from the idle seed rather than the last
        // published state.
        val states: Flow<PaymentActivationViewState> = changes.scan(
            initial = PaymentActivationViewState(isIdle = true),
            operation = reducer::invoke
        )

        // Filtering idle states hides the seed, and distinctUntilChanged skips a state equal to
        // the one just before it in this bind, so LiveData gets only real updates.
        states
            .filter { state: PaymentActivationViewState -> !state.isIdle }
            .distinctUntilChanged()
            .onEach { state: PaymentActivationViewState -> stateLiveData.value = state }
            .launchIn(scope = viewModelScope)
    }

    /**
     * The ActivationModel from confirmation feeds completeStep; because catch sits below both, a
     * failure in either use case becomes an ErrorChange after the LoadingChange.
     */
    private fun confirmInvoiceAndCompleteChange(
        param: Int,
    ): Flow<PaymentActivationChange> = confirmInvoiceUseCase.execute(param = param)
        .flatMapConcat(::completeStep)
        .onStart<PaymentActivationChange> { emit(PaymentActivationChange.LoadingChange) }
        .catch { throwable: Throwable ->
            if (throwable is ResponseException) {
                // A ResponseException carries a response model whose display message is shown; any
                // other throwable falls back to its message, or an empty string when that is null.
                emit(PaymentActivationChange.ErrorChange(throwable.model.displayErrorMessage))
            } else {
                emit(PaymentActivationChange.ErrorChange(throwable.message.orEmpty()))
            }
        }

    /**
     * Maps each value from completeStep to the same CompletedStepChange, discarding the value
     * itself.
     */
    private fun completeStep(
        model: ActivationModel,
    ): Flow<PaymentActivationChange.CompletedStepChange> = stepUseCase.completeStep(
        BaseStepOutData.PaymentOutData(model = model)
    )
        .map { PaymentActivationChange.CompletedStepChange }

    /**
     * The transform widens the success change to the base type so onStart and catch can emit
     * LoadingChange and ErrorChange into the same flow.
     */
    private fun createInvoice(): Flow<PaymentActivationChange> = createInvoiceActivationUseCase.execute()
        .map { PaymentActivationChange.SuccessCreateInvoiceChange(invoice = it) }
        .transform { emit(it as PaymentActivationChange) }
        .onStart { emit(PaymentActivationChange.LoadingChange) }
        .catch { throwable: Throwable ->
            if (throwable is ResponseException) {
                emit(PaymentActivationChange.ErrorChange(throwable.model.displayErrorMessage))
            } else {
                emit(PaymentActivationChange.ErrorChange(throwable.message.orEmpty()))
            }
        }
}
