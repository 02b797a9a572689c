/*
 * Chat socket contract: collect parsed messages as a flow, subscribe to a room's event hash, and
 * unsubscribe by that hash.
 */
package ru.obmetra.idabonent.data.ws.socket.chat

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.model.support.MessageChatModel

interface IChatSocket {
    fun onMessage(): Flow<MessageChatModel>
    fun subscribe(idRoom: String, hash: String)
    fun unsubscribe(hash: String)
}
