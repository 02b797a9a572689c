package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction

/**
 * Whatever notifyReadMessage returns or throws reaches the caller unchanged.
 */
class NotifyReadMessageHandler(
    private val viewModel: ChatViewModel
) {

    // The action itself carries nothing needed; its arrival triggers the notification.
    suspend operator fun invoke(action: ChatAction.SendNotifyReadMessageAction) =
        viewModel.notifyReadMessage()

}
