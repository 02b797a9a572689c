/*
 * Sealed set of three actions for the SMS code confirmation flow; only SendConfirmSmsCodeAction
 * carries data, a ConfirmCodeParam, while the other two are singleton objects.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmCodeParam

sealed class ConfirmSmsCodeAction : DtkBaseAction {
    object GetPhoneSmsCodeAction : ConfirmSmsCodeAction()

    data class SendConfirmSmsCodeAction(val param: ConfirmCodeParam) : ConfirmSmsCodeAction()

    object GetRequestSmsCodeAction : ConfirmSmsCodeAction()
}
