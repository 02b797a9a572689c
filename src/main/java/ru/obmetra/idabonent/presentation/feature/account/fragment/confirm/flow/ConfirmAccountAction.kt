/*
 * Lists the two intents of account confirmation: submitting a code with an id, and requesting a
 * new code.
 */
package ru.obmetra.idabonent.presentation.feature.account.fragment.confirm.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class ConfirmAccountAction : DtkBaseAction {
    class SendConfirmAccountAction(
            val id: Int,
            val code: String
    ) : ConfirmAccountAction()
    object SendRequestCodeAction : ConfirmAccountAction()
}
