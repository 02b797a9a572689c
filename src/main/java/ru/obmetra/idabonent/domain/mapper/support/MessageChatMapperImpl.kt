/*
 * Converts a MessageChat, which may be null, into a MessageChatModel and classifies the sender
 * from the initiator ids and the system flag.
 */
package ru.obmetra.idabonent.domain.mapper.support

import java.util.Date

import ru.obmetra.idabonent.data.ws.dto.support.MessageChat
import ru.obmetra.idabonent.domain.contract.mapper.MessageChatMapper
import ru.obmetra.idabonent.domain.model.support.MessageChatModel

class MessageChatMapperImpl: MessageChatMapper {
    /**
     * A user message has officer id 0 and a non-zero session id, and an officer message the
     * reverse. A systemMessage of 1 sets the system flag regardless of the ids.
     */
    override fun map(input: MessageChat?): MessageChatModel {
        // Null input gives id 0, empty text, the current time, and all three flags false.
        return MessageChatModel(
            input?.chatMessageId ?: 0,
            input?.body ?: "",
            input?.date ?: Date(),
            input?.file ?: "",
            input?.officer?.name ?: "",
            isUserMessage = (input?.officerIdInit == 0 && input.appSessionIdInit != 0),
            isOfficerMessage = (input?.officerIdInit != 0 && input?.appSessionIdInit == 0),
            isSystemMessage = (input?.systemMessage == 1)
        )
    }
}
