/*
 * Turns each phone-screen action into a sequence of view states for the screen. bind wraps the one
 * action in a flow, and only one of two branches lets it through: sending a phone number goes to
 * the request-code use case, and loading data goes to the country-code use case. The resulting
 * changes are merged and folded by the reducer. Only states that are not idle and differ from the
 * previous one are written to stateLiveData. Every bind call starts its own collection in
 * viewModelScope, and each starts from a fresh PhoneViewState(true), not from the last state
 * published.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.phone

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
import ru.obmetra.idabonent.domain.contract.usecase.GetCodeCountryUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetUserRequestCodeUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.usecase.user.param.GetUserRequestCodeParam
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.phone.flow.PhoneAction
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.phone.flow.PhoneChange
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.phone.flow.PhoneReducer
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.phone.flow.PhoneViewState

/**@description ViewModel авторизации по номеру телефона*/
@FlowPreview
@ExperimentalCoroutinesApi
class AuthPhoneViewModel(
    private val getUserRequestCodeUseCase: GetUserRequestCodeUseCase,
    private val getCodeCountryUseCase: GetCodeCountryUseCase
) : DtkBaseViewModel<PhoneAction, PhoneViewState>() {

    /**
     * One reducer serves every bind call; reducer::invoke is used as the scan step, taking the
     * current state and a change and returning the next state.
     */
    private val reducer = PhoneReducer()

    /**
     * Each action type is matched by at most one filterIsInstance branch, so an action of any
     * other type yields no changes, and scan emits only its starting state.
     */
    override fun bind(action: PhoneAction) {

        // In the send branch, a successful request gives LoadingChange first and then one
        // SuccessChange per value the use case emits. Each carries the phone taken from the param,
        // not from the response. distinctUntilChanged compares only within this one bind flow, so
        // equal states from separate binds are each published.
        merge(
            flowOf(action)
                .filterIsInstance<PhoneAction.SendPhoneAction>()
                .map { GetUserRequestCodeParam(it.phone) }
                .flatMapConcat { param ->
                    getUserRequestCodeUseCase
                        .execute(param)
                        .map<Any, PhoneChange> { PhoneChange.SuccessChange(param.phone) }
                        .onStart { emit(PhoneChange.LoadingChange) }
                        .catch { if (it is ResponseException)
                            // A ResponseException becomes an error change with its display
                            // message; any other exception one with its own message.
                            emit(PhoneChange.ErrorChange(it.model.displayErrorMessage))
                            else emit(PhoneChange.ErrorChange(it.message.orEmpty())) } },
            flowOf(action)
                .filterIsInstance<PhoneAction.LoadDataAction>()
                .flatMapConcat {
                    // This branch has no loading change; a failed load emits no change.
                    getCodeCountryUseCase
                        .execute()
                        .map { PhoneChange.SuccessData(it) }
                        .catch { } }
        )
            .scan(PhoneViewState(true), reducer::invoke)
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }
}
