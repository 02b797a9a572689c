/*
 * Immutable screen state where each transition copies the current value and changes only the
 * fields it names, so a stored model or error that isn't named carries over.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.code.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.user.RepresenterModel

data class AuthSmsCodeViewState(
    val isIdle: Boolean = false,
    val isLoadingSmsCodeState: Boolean = false,
    val representerModel: RepresenterModel? = null,
    val activationModel: ActivationModel? = null,
    val isLoadingRequestCodeState: Boolean = false,
    val isSuccessRequestCodeState: Boolean = false,
    val errorMessage: String? = null
) : DtkBaseState {
    /**
     * Leaves isLoadingRequestCodeState unchanged, so both loading flags are true at once if a
     * confirmation starts while a code request is pending.
     */
    fun loadingSmsCodeState() = copy(
        isIdle = false,
        isLoadingSmsCodeState = true
    )

    fun successRepresenterSmsCodeState(representerModel: RepresenterModel) = copy(
        isIdle = false,
        isLoadingSmsCodeState = false,
        representerModel = representerModel
    )

    fun successActivationSmsCodeState(activationModel: ActivationModel) = copy(
        isIdle = false,
        isLoadingSmsCodeState = false,
        activationModel = activationModel
    )

    fun loadingRequestCodeState() = copy(
        isIdle = false,
        isLoadingRequestCodeState = true
    )

    /**
     * isSuccessRequestCodeState stays true after this, because no other transition sets it back to
     * false.
     */
    fun successRequestCodeState() = copy(
        isIdle = false,
        isLoadingRequestCodeState = false,
        isSuccessRequestCodeState = true
    )

    /**
     * Clears both loading flags because either request may be the one that failed, and
     * errorMessage stays set through later transitions until another error replaces it.
     */
    fun errorState(message: String) = copy(
        isIdle = false,
        errorMessage = message,
        isLoadingRequestCodeState = false,
        isLoadingSmsCodeState = false
    )
}
