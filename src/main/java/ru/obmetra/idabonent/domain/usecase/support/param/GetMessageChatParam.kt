/*
 * Wraps one chat message model as the input to a use case.
 */
package ru.obmetra.idabonent.domain.usecase.support.param

import ru.obmetra.idabonent.domain.model.support.MessageChatModel

data class GetMessageChatParam(
    val message: MessageChatModel

)
