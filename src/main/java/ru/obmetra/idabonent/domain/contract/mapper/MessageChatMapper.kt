/*
 * Maps a possibly null MessageChat to a non-null MessageChatModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.support.MessageChat
import ru.obmetra.idabonent.domain.model.support.MessageChatModel

interface MessageChatMapper : Mapper<MessageChat?, MessageChatModel>
