/*
 * Turns one account-confirmation screen action into a stream of view states. Each bind call wraps
 * the action in a one-item flow and routes it by type to the confirm use case or the request-code
 * use case. The use case results become loading, success or error changes. The reducer folds those
 * changes into states starting from a fresh state. Idle states are dropped, repeats are
 * suppressed, and the rest are posted to stateLiveData within viewModelScope.
 */
package ru.obmetra.idabonent.presentation.feature.account.fragment.confirm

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
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmAccountUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmResolutionAccountUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.usecase.account.param.ConfirmAccountParam
import ru.obmetra.idabonent.domain.usecase.account.param.ConfirmResolutionParam
import ru.obmetra.idabonent.presentation.feature.account.fragment.confirm.flow.ConfirmAccountAction
import ru.obmetra.idabonent.presentation.feature.account.fragment.confirm.flow.ConfirmAccountChange
import ru.obmetra.idabonent.presentation.feature.account.fragment.confirm.flow.ConfirmAccountReducer
import ru.obmetra.idabonent.presentation.feature.account.fragment.confirm.flow.ConfirmAccountViewState

@ExperimentalCoroutinesApi
@FlowPreview
class ConfirmAccountViewModel(
    private val confirmAccountUseCase: ConfirmAccountUseCase,
    private val confirmResolutionAccountUseCase: ConfirmResolutionAccountUseCase
) :
    DtkBaseViewModel<ConfirmAccountAction, ConfirmAccountViewState>() {

    /**
     * Shared by every bind call, but each call starts its scan from a new
     * ConfirmAccountViewState(true), so accumulated state does not carry over between actions.
     */
    private val reducer = ConfirmAccountReducer()

    /**
     * Emits LoadingConfirmChange first, then one SuccessConfirmChange for each value the use case
     * emits. The transform only widens the element type to ConfirmAccountChange, so catch can emit
     * an ErrorChange into the same flow.
     */
    private fun sendConfirmAccount(param: ConfirmAccountParam): Flow<ConfirmAccountChange> =
        confirmAccountUseCase.execute(param)
            .map { ConfirmAccountChange.SuccessConfirmChange }
            .transform<ConfirmAccountChange.SuccessConfirmChange, ConfirmAccountChange> { emit(it) }
            .onStart { emit(ConfirmAccountChange.LoadingConfirmChange) }
            .catch {
                // ResponseException carries its display message; any other failure uses the
                // exception's own message.
                if (it is ResponseException) {
                    emit(ConfirmAccountChange.ErrorChange(it.model.displayErrorMessage))
                } else {
                    emit(ConfirmAccountChange.ErrorChange(it.localizedMessage ?: it.toString()))
                }
            }

    /**
     * Mirrors sendConfirmAccount for the code request and always builds its own loading and
     * success changes. Its parameter comes from bind, which passes true.
     */
    private fun sendRequestCodeAccount(param: ConfirmResolutionParam): Flow<ConfirmAccountChange> =
        confirmResolutionAccountUseCase.execute(param)
            .map { ConfirmAccountChange.SuccessRequestCodeChange }
            .transform<ConfirmAccountChange.SuccessRequestCodeChange, ConfirmAccountChange> { emit(it) }
            .onStart { emit(ConfirmAccountChange.LoadingRequestCodeChange) }
            .catch {
                // Same as the confirm branch: every failure yields an ErrorChange.
                if (it is ResponseException) {
                    emit(ConfirmAccountChange.ErrorChange(it.model.displayErrorMessage))
                } else {
                    emit(ConfirmAccountChange.ErrorChange(it.localizedMessage ?: it.toString()))
                }
            }


    /**
     * Each call launches a separate collection in viewModelScope, and nothing here cancels earlier
     * ones. So two quick actions run concurrently and both write to stateLiveData.
     */
    override fun bind(action: ConfirmAccountAction) {
        // Because action is a single value, at most one branch yields changes, and other action
        // types leave both branches empty. scan emits the initial state before any change. For
        // loading then success it emits the initial state, a loading state and a success state,
        // and the filter then drops those marked idle.
        merge(
            flowOf(action)
                .filterIsInstance<ConfirmAccountAction.SendConfirmAccountAction>()
                .map { ConfirmAccountParam(it.id, it.code) }
                .flatMapConcat { sendConfirmAccount(it) },
            flowOf(action)
                .filterIsInstance<ConfirmAccountAction.SendRequestCodeAction>()
                .map { ConfirmResolutionParam(true) }
                .flatMapConcat { sendRequestCodeAccount(it) },
        )
            .scan(ConfirmAccountViewState(true)) { acc, s ->
                reducer.invoke(acc, s)
            }
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach(stateLiveData::setValue)
            .launchIn(viewModelScope)
    }
}
