/*
 * Outcomes that drive state transitions: loading and success for confirming the code and for
 * requesting one, plus an error with its message.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.code.flow

import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.user.RepresenterModel

sealed class AuthSmsCodeChange {
    object LoadingSmsCodeChange : AuthSmsCodeChange()
    /**
     * Confirmation can succeed with either a representer or an activation model, and each is kept
     * in its own state field.
     */
    class SuccessRepresenterSmsCodeChange(val model: RepresenterModel) : AuthSmsCodeChange()
    class SuccessActivationSmsCodeChange(val model: ActivationModel) : AuthSmsCodeChange()
    object LoadingRequestCodeChange : AuthSmsCodeChange()
    object SuccessRequestCodeChange : AuthSmsCodeChange()
    data class ErrorChange(val message: String) : AuthSmsCodeChange()
}
