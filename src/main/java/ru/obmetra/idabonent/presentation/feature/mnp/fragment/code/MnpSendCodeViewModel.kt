/*
 * Turns one screen action into a stream of view states for the phone-number confirmation step. The
 * action either asks for the code to be sent again or submits the entered code. Each path runs its
 * use case flow and first emits an "await" change. It then maps results to success changes and
 * turns failures into error changes. bind folds those changes through the reducer and posts the
 * resulting states to stateLiveData.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.code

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
import ru.obmetra.idabonent.domain.contract.usecase.MnpConfirmCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.MnpConfirmPhoneUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyCodeException
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpConfirmCodeParam
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpConfirmPhoneParam
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.code.flow.MnpSendCodeAction
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.code.flow.MnpSendCodeChange
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.code.flow.MnpSendCodeReducer
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.code.flow.MnpSendCodeViewState

@FlowPreview
@ExperimentalCoroutinesApi
class MnpSendCodeViewModel(
    private val mnpConfirmCodeUseCase: MnpConfirmCodeUseCase,
    private val mnpConfirmPhoneUseCase: MnpConfirmPhoneUseCase,
) : DtkBaseViewModel<MnpSendCodeAction, MnpSendCodeViewState>() {

    /**
     * bind passes this reducer's invoke to scan, which applies it to each change along with the
     * previous state.
     */
    private val reducer = MnpSendCodeReducer()

    /**
     * Emits AwaitConfirmCodeChange before the use case runs, then one success change per value the
     * use case emits. On failure it emits a single change and the flow ends. An empty phone or an
     * empty code each gets its own change, a ResponseException carries its model's display
     * message, and any other error carries its message, or "" when that is null.
     */
    private fun confirmCode(param: MnpConfirmCodeParam): Flow<MnpSendCodeChange> {
        return mnpConfirmCodeUseCase.execute(param)
            .map { MnpSendCodeChange.ConfirmCodeSuccessChange(it) }
            .onStart<MnpSendCodeChange> { emit(MnpSendCodeChange.AwaitConfirmCodeChange) }
            .catch { error ->
                when (error) {
                    is NullOrEmptyValueException -> emit(MnpSendCodeChange.EmptyPhoneConfirmChange)
                    is NullOrEmptyCodeException -> emit(MnpSendCodeChange.EmptyCodeConfirmChange)
                    is ResponseException -> emit(MnpSendCodeChange.ConfirmCodeErrorChange(error.model.displayErrorMessage))
                    else -> emit(MnpSendCodeChange.ConfirmCodeErrorChange(error.message.orEmpty()))
                }
            }
    }

    /**
     * Follows the same pattern as confirmCode for requesting the code again. Any emitted value
     * becomes ConfirmRequestCodeSuccessChange whatever its content. A NullOrEmptyCodeException
     * here falls into the generic error branch.
     */
    private fun confirmPhone(param: MnpConfirmPhoneParam): Flow<MnpSendCodeChange> {
        return mnpConfirmPhoneUseCase.execute(param)
            .map { MnpSendCodeChange.ConfirmRequestCodeSuccessChange }
            .onStart<MnpSendCodeChange> { emit(MnpSendCodeChange.AwaitRequestCodeChange) }
            .catch { error ->
                when (error) {
                    is NullOrEmptyValueException -> emit(MnpSendCodeChange.EmptyPhoneRequestChange)
                    is ResponseException -> emit(MnpSendCodeChange.ConfirmRequestCodeErrorChange(error.model.displayErrorMessage))
                    else -> emit(MnpSendCodeChange.ConfirmRequestCodeErrorChange(error.message.orEmpty()))
                }
            }
    }

    /**
     * Each call starts its own collection in viewModelScope, seeded with a fresh
     * MnpSendCodeViewState(true) rather than the last posted state. scan emits that seed before
     * any change. States with isIdle set, and states equal to the one just before, are not posted.
     */
    override fun bind(action: MnpSendCodeAction) {
        // Both branches filter the same single action, so at most one of them produces changes. An
        // action of neither type yields only the seed.
        merge(
            flowOf(action)
                .filter { it is MnpSendCodeAction.RepeatRequestCodeAction }
                .map { it as MnpSendCodeAction.RepeatRequestCodeAction }
                .flatMapConcat { confirmPhone(it.param) },
            flowOf(action)
                .filter { it is MnpSendCodeAction.InputCodeFinish }
                .map { it as MnpSendCodeAction.InputCodeFinish }
                .flatMapConcat { confirmCode(it.param) },
        )
            .scan(MnpSendCodeViewState(true), reducer::invoke)
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach(stateLiveData::setValue)
            .launchIn(viewModelScope)
    }
}
