package ru.obmetra.idabonent.presentation.feature.authorization.fragment.code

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
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserPhoneUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetUserRequestCodeUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.user.RepresenterModel
import ru.obmetra.idabonent.domain.usecase.activation.ActivationOrRepresenterModel
import ru.obmetra.idabonent.domain.usecase.user.param.ConfirmUserPhoneParam
import ru.obmetra.idabonent.domain.usecase.user.param.GetUserRequestCodeParam
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.code.flow.AuthSmsCodeAction
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.code.flow.AuthSmsCodeChange
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.code.flow.AuthSmsCodeReducer
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.code.flow.AuthSmsCodeViewState

/**
 * VM для экрана с вводом полученных смс-кодом при авторизации пользователя
 */
@FlowPreview
@ExperimentalCoroutinesApi
class AuthSmsCodeViewModel(
        private val getUserRequestCodeUseCase: GetUserRequestCodeUseCase,
        private val confirmUserPhoneUseCase: ConfirmUserPhoneUseCase
) : DtkBaseViewModel<AuthSmsCodeAction, AuthSmsCodeViewState>() {

    private val reducer = AuthSmsCodeReducer()

    /**
     * Функция для привязки действий пользователя к vm. В ней мы описываем,
     * изменение каждого действия в отдельный Flow с результатом ответа от сервера,
     * а после этого мы свдиаем их в один Flow
     * @param action - действие пользователя
     */
    override fun bind(action: AuthSmsCodeAction) {
        // Each call handles exactly one action: only the branch whose filterIsInstance matches it
        // emits, so merge carries the changes of a single request. Every call starts a new
        // collection in viewModelScope from a fresh seed state, not from the current one, and
        // earlier collections keep running, so two quick actions run side by side. In each branch
        // onStart emits its loading change (LoadingRequestCodeChange or LoadingSmsCodeChange)
        // before the use case runs. Idle states are dropped, and distinctUntilChanged keeps an
        // equal state from being posted to stateLiveData twice in a row.
        merge(
                flowOf(action)
                        .filterIsInstance<AuthSmsCodeAction.SendRequestCodeAction>()
                        .map { GetUserRequestCodeParam(it.phone) }
                        .flatMapConcat { requestCodePhoneSeller(it) },

                flowOf(action)
                        .filterIsInstance<AuthSmsCodeAction.SendConfirmPhoneAction>()
                        .map { ConfirmUserPhoneParam(it.code, it.phone) }
                        .flatMapConcat { confirmSmsCode(it) }
        )
                .scan(AuthSmsCodeViewState(true)) { viewState, change -> reducer(viewState, change) }
                .filter { !it.isIdle }
                .distinctUntilChanged()
                .onEach { stateLiveData.value = it }
                .launchIn(viewModelScope)
    }

    /**
     * Функция, которая отправляет запрос на сервер с переданным кодом
     * и номером телефона
     */
    private fun confirmSmsCode(param: ConfirmUserPhoneParam) =
            confirmUserPhoneUseCase.execute(param)
                    .map {
                        when (it) {
                            is ActivationOrRepresenterModel.Representer -> {
                                successConfirmRepresenterSmsCode(it.model)
                            }

                            is ActivationOrRepresenterModel.Activation -> {
                                // The Activation branch requires a non-null model; a null one
                                // throws inside map, and that failure reaches catch.
                                successConfirmActivationSmsCode(it.model!!)
                            }
                        }
                    }
                    .onStart { emit(AuthSmsCodeChange.LoadingSmsCodeChange) }
                    .catch {
                        // A ResponseException becomes an ErrorChange with its display
                        // message; any other failure becomes an ErrorChange with its own message.
                        if (it is ResponseException) {
                            emit(AuthSmsCodeChange.ErrorChange(it.model.displayErrorMessage))
                        } else {
                            emit(AuthSmsCodeChange.ErrorChange(it.localizedMessage.orEmpty()))
                        }
                    }

    /**
     * Функция, которая отдает сообщения в Flow о результатах
     * отправки смс-кода на сервер
     * @param param - параметры для запроса
     */
    private fun requestCodePhoneSeller(param: GetUserRequestCodeParam) =
            getUserRequestCodeUseCase.execute(param)
                    .map { successRequestCode() }
                    .onStart { emit(AuthSmsCodeChange.LoadingRequestCodeChange) }
                    .catch {
                        // Here a ResponseException reaches the screen with its display
                        // message; other failures with their own message.
                        if (it is ResponseException) {
                            emit(AuthSmsCodeChange.ErrorChange(it.model.displayErrorMessage))
                        } else {
                            emit(AuthSmsCodeChange.ErrorChange(it.message.orEmpty()))
                        }
                    }

    private fun successConfirmActivationSmsCode(model: ActivationModel): AuthSmsCodeChange =
            AuthSmsCodeChange.SuccessActivationSmsCodeChange(model)

    private fun successConfirmRepresenterSmsCode(model: RepresenterModel): AuthSmsCodeChange =
            AuthSmsCodeChange.SuccessRepresenterSmsCodeChange(model)

    private fun successRequestCode(): AuthSmsCodeChange =
            AuthSmsCodeChange.SuccessRequestCodeChange
}
