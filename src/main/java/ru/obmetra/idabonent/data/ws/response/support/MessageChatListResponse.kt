/*
 * Names BaseResponse of a List of MessageChat, keeping the element type past erasure.
 */
package ru.obmetra.idabonent.data.ws.response.support

import ru.obmetra.idabonent.data.ws.dto.support.MessageChat
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class MessageChatListResponse : BaseResponse<List<MessageChat>>()
