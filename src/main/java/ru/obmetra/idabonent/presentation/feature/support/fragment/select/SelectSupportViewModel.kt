/*
 * Turns support-screen actions into view states. bind wraps a single action in a flow and routes
 * it to either the auth-state lookup or the logout use case. The resulting changes are folded
 * through the reducer into states that are published on stateLiveData. Both use case paths emit a
 * loading change first, then either a result change or an error change with a message if the flow
 * throws. Each bind call starts its own collection in viewModelScope from a fresh initial state,
 * so states from one action are not carried into the next.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.select

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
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
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserLogoutUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetUserStateAuthUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.common.FeatureModel
import ru.obmetra.idabonent.presentation.feature.support.fragment.select.flow.SelectSupportAction
import ru.obmetra.idabonent.presentation.feature.support.fragment.select.flow.SelectSupportChange
import ru.obmetra.idabonent.presentation.feature.support.fragment.select.flow.SelectSupportReducer
import ru.obmetra.idabonent.presentation.feature.support.fragment.select.flow.SelectSupportViewState

/**
 * Takes SelectSupportAction values through bind and exposes SelectSupportViewState values through
 * stateLiveData inherited from DtkBaseViewModel; the opt-in annotations are needed by the flow
 * operators used in bind.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class SelectSupportViewModel(
    private val getUserStateAuthUseCase: GetUserStateAuthUseCase,
    private val getUserLogoutUseCase : ConfirmUserLogoutUseCase
) : DtkBaseViewModel<SelectSupportAction, SelectSupportViewState>() {

    /**
     * The same reducer instance serves every bind call; scan hands it the previous state and a
     * change, and it returns the next state.
     */
    private val reducer = SelectSupportReducer()

    /**
     * LoadingChange is emitted before the use case runs. A ResponseException becomes an
     * ErrorChange with its display message. Any other exception becomes an ErrorChange with its own message.
     */
    private fun fetchStateAuthUser(): Flow<SelectSupportChange> =
        getUserStateAuthUseCase.execute()
            .map { parseSuccessStateAuthChange(it) }
            .onStart { emit(SelectSupportChange.LoadingChange) }
            .catch { emit(SelectSupportChange.ErrorChange(if (it is ResponseException) it.model.displayErrorMessage else it.message.orEmpty())) }

    /**
     * Every value the logout use case emits becomes LogoutRepresenterChange. The explicit type
     * argument on onStart widens the flow from that single change type to SelectSupportChange, so
     * LoadingChange can be emitted ahead of it. Errors map the same way as in fetchStateAuthUser.
     */
    private fun logoutUser(): Flow<SelectSupportChange> =
        getUserLogoutUseCase.execute()
            .map { SelectSupportChange.LogoutRepresenterChange }
            .onStart<SelectSupportChange> { emit(SelectSupportChange.LoadingChange) }
            .catch { emit(SelectSupportChange.ErrorChange(if (it is ResponseException) it.model.displayErrorMessage else it.message.orEmpty())) }

    /**
     * A null model maps to DisabledRepresenterChange. Otherwise the change carries isAuthorize.
     */
    private fun parseSuccessStateAuthChange(model : FeatureModel.RepresenterFeatureModel?) : SelectSupportChange {
        return if (model == null) SelectSupportChange.DisabledRepresenterChange else SelectSupportChange.EnabledRepresenterChange(model.isAuthorize)
    }


    /**
     * Each call launches a separate collection, so several calls can run at once and all write to
     * the same stateLiveData; the latest emission from any of them is what the view sees.
     */
    override fun bind(action: SelectSupportAction) {
        // Only one of these two flows passes the action on, since the action has a single type.
        // The other filters it out and completes without emitting, so merge carries changes from
        // just one use case.
        val flows = listOf(
            flowOf(action).filterIsInstance<SelectSupportAction.GetStateAuthAction>()
                .flatMapConcat { fetchStateAuthUser() },
            flowOf(action).filterIsInstance<SelectSupportAction.LogoutAuthAction>()
                .flatMapConcat { logoutUser() }
        )
        // Start from an idle state and skip it when publishing to the view
        flows.merge()
            .scan(SelectSupportViewState(true), reducer::invoke)
            .filter { !it.isIdle }
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)

    }
}
