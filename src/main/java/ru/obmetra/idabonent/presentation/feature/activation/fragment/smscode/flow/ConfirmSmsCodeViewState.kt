/*
 * Immutable snapshot of the SMS code screen, made of independent flags plus the phone and error
 * text. Each transition method returns a copy that sets isIdle to false and changes only the
 * fields it names, leaving the others as they were. Unrelated transitions never reset a flag, so
 * several flags can be true at once, and errorMessage and isEmptySmsCodeState stay set through
 * later changes.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class ConfirmSmsCodeViewState(
    val isIdle: Boolean = false,
    val isLoadingSmsCodeState: Boolean = false,
    val isEmptySmsCodeState: Boolean = false,
    val phone: String? = null,
    val isSuccessSmsCodeState: Boolean = false,
    val isLoadingRequestCodeState: Boolean = false,
    val isSuccessRequestCodeState: Boolean = false,
    val errorMessage: String? = null
) : DtkBaseState {
    fun loadingSmsCodeState() = copy(
        isIdle = false,
        isLoadingSmsCodeState = true
    )

    fun emptySmsCodeState() = copy(
        isIdle = false,
        isEmptySmsCodeState = true
    )

    /**
     * Setting the phone also ends SMS code loading, so a loading state followed by this change has
     * isLoadingSmsCodeState false.
     */
    fun getPhoneState(phone: String) = copy(
        isIdle = false,
        isLoadingSmsCodeState = false,
        phone = phone
    )

    fun successSmsCodeState() = copy(
        isIdle = false,
        isSuccessSmsCodeState = true,
        isLoadingSmsCodeState = false
    )

    fun loadingRequestCodeState() = copy(
        isIdle = false,
        isLoadingRequestCodeState = true
    )

    fun successRequestCodeState() = copy(
        isIdle = false,
        isLoadingRequestCodeState = false,
        isSuccessRequestCodeState = true
    )

    /**
     * Clears both loading flags but leaves both success flags as they were.
     */
    fun errorState(message: String) = copy(
        isIdle = false,
        isLoadingSmsCodeState = false,
        isLoadingRequestCodeState = false,
        errorMessage = message
    )
}
