/*
 * Closed set of changes that ConfirmSmsCodeReducer maps to view state transitions; only
 * GetPhoneChange and ErrorChange carry a string, the rest are singletons.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow

sealed class ConfirmSmsCodeChange {
    object LoadingSmsCodeChange : ConfirmSmsCodeChange()

    object EmptySmsCodeChange : ConfirmSmsCodeChange()

    /**
     * Not a data class, so two instances with the same phone are only equal by reference.
     */
    class GetPhoneChange(val phone: String) : ConfirmSmsCodeChange()

    object SuccessSmsCodeChange : ConfirmSmsCodeChange()

    object LoadingRequestCodeChange : ConfirmSmsCodeChange()

    object SuccessRequestCodeChange : ConfirmSmsCodeChange()

    data class ErrorChange(val message: String) : ConfirmSmsCodeChange()
}
