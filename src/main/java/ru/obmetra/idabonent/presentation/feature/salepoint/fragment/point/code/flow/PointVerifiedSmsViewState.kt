/*
 * Immutable screen state in which each transition returns a copy, so fields a method does not name
 * keep their earlier values and flags stay set until a method clears them.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class PointVerifiedSmsViewState(
    val isIdle: Boolean = false,
    val isLoadingSmsCodeState: Boolean = false,
    val phone: String? = null,
    val isSuccessRequestCodeState: Boolean = false,
    val isSuccessCreatePointState: Boolean = false,
    val errorMessage: String? = null
) : DtkBaseState {

    fun getPhoneState(phone: String) = copy(
        isIdle = false,
        phone = phone
    )

    fun successRequestCodeState() = copy(
        isIdle = false,
        isSuccessRequestCodeState = true
    )

    fun loadingSmsCodeState() = copy(
        isIdle = false,
        isLoadingSmsCodeState = true
    )

    fun successCreatePointState() = copy(
        isIdle = false,
        isSuccessCreatePointState = true
    )

    /**
     * Only this method clears a flag, and it clears loading alone; phone and the success flags
     * survive. After loading then error, isLoadingSmsCodeState is false and errorMessage holds the
     * text. No method resets errorMessage to null.
     */
    fun errorState(message: String) = copy(
        isIdle = false,
        isLoadingSmsCodeState = false,
        errorMessage = message
    )

    /**
     * Sets isIdle alone, so errorMessage and the success flags are kept.
     */
    fun completeState() = copy(isIdle = true)

    fun loadingRequestCodeState() = copy(
        isIdle = false
    )
}
