/*
 * Lists the two intents this screen dispatches to its view model: load the partner name, or send
 * an entered code.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmCodeParam

sealed class ConfirmOrderCodeAction : DtkBaseAction {
    object GetPartnerNameAction : ConfirmOrderCodeAction()
    data class SendOrderCodeAction(val param: ConfirmCodeParam) : ConfirmOrderCodeAction()
}
