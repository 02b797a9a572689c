/*
 * Turns one user action into a series of screen states. A send-resolution action becomes a
 * parameter that is passed to the use case, and each outcome becomes a change. Loading, success,
 * decline and error are all possible changes. The reducer folds each change into the previous
 * state, and every non-idle result is pushed to stateLiveData.
 */
package ru.obmetra.idabonent.presentation.feature.account.fragment.resolution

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
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmResolutionAccountUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.account.AccountConfirmModel
import ru.obmetra.idabonent.domain.usecase.account.param.ConfirmResolutionParam
import ru.obmetra.idabonent.presentation.feature.account.fragment.resolution.flow.ConfirmResolutionAction
import ru.obmetra.idabonent.presentation.feature.account.fragment.resolution.flow.ConfirmResolutionChange
import ru.obmetra.idabonent.presentation.feature.account.fragment.resolution.flow.ConfirmResolutionReducer
import ru.obmetra.idabonent.presentation.feature.account.fragment.resolution.flow.ConfirmResolutionViewState

@ExperimentalCoroutinesApi
@FlowPreview
class ConfirmResolutionAccountViewModel(
    private val confirmResolutionAccountUseCase: ConfirmResolutionAccountUseCase
) : DtkBaseViewModel<ConfirmResolutionAction, ConfirmResolutionViewState>() {

    /**
     * One reducer instance serves every bind call, while the fold itself restarts from an idle
     * state on each call.
     */
    private val reducer = ConfirmResolutionReducer()

    /**
     * Each call starts a separate collection in viewModelScope. An action other than
     * SendResolutionAccountAction leaves the flow empty, so only the idle seed appears, and the
     * filter drops it.
     */
    override fun bind(action: ConfirmResolutionAction) {
        merge(
            flowOf(action)
                .filterIsInstance<ConfirmResolutionAction.SendResolutionAccountAction>()
                .map {
                    ConfirmResolutionParam(it.isConfirm)
                }.flatMapConcat {
                    sendConfirmResolutionAccount(it)
                }
        ).scan(ConfirmResolutionViewState(isIdle = true)) { previousState, change ->
            reducer.invoke(previousState, change)
        }.filter { state ->
            !state.isIdle
        }.distinctUntilChanged().onEach {
            // Only non-idle states arrive here, and distinctUntilChanged skips a state equal to
            // the last one this collection published.
            stateLiveData.value = it
        }.launchIn(viewModelScope)
    }

    private fun sendConfirmResolutionAccount(param: ConfirmResolutionParam): Flow<ConfirmResolutionChange> {
        return confirmResolutionAccountUseCase.execute(param)
            .map { model ->
                checkConfirmAndBuildResult(param.isConfirm, model)
            }
            .onStart {
                // Loading goes out before the use case flow is collected, so the screen enters its
                // loading state ahead of any result or error.
                emit(ConfirmResolutionChange.LoadingChange)
            }.catch { cause: Throwable ->
                if (cause is ResponseException) {
                    // A ResponseException is turned into an error change carrying its display
                    // message; any other error carries its own message.
                    emit(ConfirmResolutionChange.ErrorChange(cause.model.displayErrorMessage))
                } else {
                    // A missing message becomes an empty string rather than null.
                    emit(ConfirmResolutionChange.ErrorChange(cause.message.orEmpty()))
                }
            }
    }

    private fun checkConfirmAndBuildResult(isConfirm: Boolean, model: AccountConfirmModel): ConfirmResolutionChange {
        // When isConfirm is false, the returned model is ignored and NotConfirmChange is produced.
        // When it is true, the model is wrapped in ConfirmChange.
        return if (!isConfirm) {
            ConfirmResolutionChange.NotConfirmChange
        } else {
            ConfirmResolutionChange.ConfirmChange(model)
        }
    }
}
