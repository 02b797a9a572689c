/*
 * User intents for the SMS code screen: confirm a phone with an entered code, or request a code
 * for it.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.code.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class AuthSmsCodeAction : DtkBaseAction {
    class SendConfirmPhoneAction(val phone: String, val code: String) : AuthSmsCodeAction()
    class SendRequestCodeAction(val phone: String) : AuthSmsCodeAction()
}
