/*
 * Turns a transfer-date action into view states. The action is narrowed to the transfer-date case,
 * the use case runs, and its progress, result or failure becomes a change. The reducer folds each
 * change into the previous state, and the result is posted to the state LiveData. Each bind call
 * starts its own collection in viewModelScope.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.transfer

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
import ru.obmetra.idabonent.domain.contract.usecase.MnpTransferDateUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpTransferDateParam
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.transfer.flow.MnpTransferDateAction
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.transfer.flow.MnpTransferDateChange
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.transfer.flow.MnpTransferDateReducer
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.transfer.flow.MnpTransferDateViewState

@ExperimentalCoroutinesApi
@FlowPreview
class MnpTransferDateViewModel(private val mnpTransferDateUseCase: MnpTransferDateUseCase) :
    DtkBaseViewModel<MnpTransferDateAction, MnpTransferDateViewState>() {

    /**
     * A single reducer serves every bind call and computes each next state from the current state
     * and a change.
     */
    private val reducer = MnpTransferDateReducer()

    private fun transferDate(param: MnpTransferDateParam): Flow<MnpTransferDateChange> {
        // The flow emits AwaitDateChange before any use-case value, then one SuccessDateChange for
        // each value. For one emitted value, the result is Await, then Success. Because catch sits
        // downstream, a failure ends the flow with one last change and does not throw.
        return mnpTransferDateUseCase.execute(param)
            .map { MnpTransferDateChange.SuccessDateChange }
            .onStart<MnpTransferDateChange> { emit(MnpTransferDateChange.AwaitDateChange) }
            .catch {
                // An empty value becomes an empty change; a response error carries its display
                // message. Any other failure becomes an error change with the exception message.
                when (it) {
                    is NullOrEmptyValueException -> emit(MnpTransferDateChange.EmptyDateChange)
                    is ResponseException -> emit(MnpTransferDateChange.ErrorDateChange(it.model.displayErrorMessage))
                    else -> emit(MnpTransferDateChange.ErrorDateChange(it.message.orEmpty()))
                }
            }
    }

    /**
     * Calls are not cancelled by later calls, so each one runs its own pipeline from a fresh
     * initial state. Non-transfer actions yield no changes, so only the seed state reaches scan.
     */
    override fun bind(action: MnpTransferDateAction) {
        // scan emits its seed first. Idle states are dropped, and repeated equal states are
        // skipped, so the LiveData only receives new non-idle states.
        merge(
            flowOf(action)
                .filter { it is MnpTransferDateAction.TransferDateAction }
                .map { it as MnpTransferDateAction.TransferDateAction }
                .flatMapConcat { transferDate(it.param) }
        )
            .scan(MnpTransferDateViewState(true)) { state, change -> reducer(state, change) }
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }
}
