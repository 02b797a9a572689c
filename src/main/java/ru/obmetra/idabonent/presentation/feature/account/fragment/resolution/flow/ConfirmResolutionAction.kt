/*
 * Defines the dialog's single user action, which carries the yes or no answer as isConfirm.
 */
package ru.obmetra.idabonent.presentation.feature.account.fragment.resolution.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class ConfirmResolutionAction : DtkBaseAction {

    class SendResolutionAccountAction(
        val isConfirm: Boolean
    ) : ConfirmResolutionAction()

}
