/*
 * Turns a screen action into a stream of view states and publishes them to stateLiveData. For a
 * ConfirmPhoneAction, the use case result becomes a waiting change followed by either a success
 * change or an error change chosen by exception type. The changes are folded through the reducer
 * and collected in viewModelScope. Every bind call starts its own collection.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.phone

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
import ru.obmetra.idabonent.domain.contract.usecase.MnpConfirmPhoneUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpConfirmPhoneParam
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.phone.flow.MnpConfirmPhoneAction
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.phone.flow.MnpConfirmPhoneChange
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.phone.flow.MnpConfirmPhoneReducer
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.phone.flow.MnpConfirmPhoneViewState

/**
 * Реализует корень логики управления состояниями экрана подтверждения телефона
 */
@ExperimentalCoroutinesApi
@FlowPreview
class MnpConfirmPhoneViewModel(
    private val mnpConfirmPhoneUseCase: MnpConfirmPhoneUseCase
) : DtkBaseViewModel<MnpConfirmPhoneAction, MnpConfirmPhoneViewState>() {

    /**
     * Folds each change into the previous state as the scan accumulator in bind.
     */
    private val reducer = MnpConfirmPhoneReducer()

    private fun confirmPhone(param: MnpConfirmPhoneParam): Flow<MnpConfirmPhoneChange> =
        mnpConfirmPhoneUseCase.execute(param)
            .map<Any?, MnpConfirmPhoneChange> {
                // Any value the use case emits counts as success, and the phone comes from the
                // request param rather than the response.
                MnpConfirmPhoneChange.ConfirmPhoneSuccessChange(param.phone)
            }.onStart {
                // Emitted before the use case runs, so the view sees a waiting state ahead of any
                // success or error.
                emit(MnpConfirmPhoneChange.AwaitConfirmPhoneChange)
            }.catch { ex ->
                when (ex) {
                    is NullOrEmptyValueException -> {
                        // A missing or empty phone gets its own change instead of an error
                        // message.
                        emit(MnpConfirmPhoneChange.EmptyPhoneChange)
                    }
                    is ResponseException -> {
                        // Failures carrying a response model show that model's display message.
                        emit(
                            MnpConfirmPhoneChange.ConfirmPhoneErrorChange(ex.model.displayErrorMessage)
                        )
                    }
                    else -> {
                        // Any other exception type is reported with its own message.
                        emit(MnpConfirmPhoneChange.ConfirmPhoneErrorChange(ex.message.orEmpty()))
                    }
                }
            }

    override fun bind(action: MnpConfirmPhoneAction) {
        // Any other action type yields no changes, so only the scan seed flows on.
        merge(
            flowOf(action)
                .filter { it is MnpConfirmPhoneAction.ConfirmPhoneAction }
                .map { it as MnpConfirmPhoneAction.ConfirmPhoneAction }
                .flatMapConcat {
                    confirmPhone(it.param)
                }
        ).scan(MnpConfirmPhoneViewState(true), reducer::invoke).filter {
            // States marked idle, such as the seed if it is idle, never reach stateLiveData, and
            // equal consecutive states are sent once.
            !it.isIdle
        }.distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }

}
