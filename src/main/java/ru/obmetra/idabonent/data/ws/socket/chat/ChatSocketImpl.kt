/*
 * Turns chat messages arriving on the socket into MessageChatModel values on a shared flow. The
 * instance is itself the socket listener: subscribe registers it with the provider under a hash,
 * and each call parses, maps and emits the payload in a coroutine. The scope gets a fresh Job on
 * subscribe and is cancelled on unsubscribe.
 */
package ru.obmetra.idabonent.data.ws.socket.chat

import com.google.gson.Gson

import io.socket.emitter.Emitter

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import org.json.JSONObject

import ru.obmetra.idabonent.data.ws.dto.support.MessageChat
import ru.obmetra.idabonent.data.ws.socket.SocketProvider
import ru.obmetra.idabonent.domain.mapper.support.MessageChatMapperImpl
import ru.obmetra.idabonent.domain.model.support.MessageChatModel
import ru.obmetra.idabonent.presentation.utils.NetworkUtils

class ChatSocketImpl(
    private val provider: SocketProvider
) : IChatSocket, Emitter.Listener, CoroutineScope {

    override val coroutineContext: CoroutineContext get() = messageContext

    private var messageContext: CoroutineContext = Dispatchers.IO
    private val messageFlow = MutableSharedFlow<MessageChatModel>()
    private val messageMapper: MessageChatMapperImpl = MessageChatMapperImpl()
    private val gsonParser: Gson = NetworkUtils.createGson()

    override fun onMessage(): Flow<MessageChatModel> = messageFlow

    override fun subscribe(idRoom: String, hash: String) {
        // Plus replaces any earlier Job in the context, so a resubscribe after a cancel can launch
        // again.
        messageContext = messageContext.plus(Job())
        provider.subscribe(idRoom, hash, this)
    }

    override fun unsubscribe(hash: String) {
        provider.unsubscribe(hash)
        messageContext.cancel()
    }

    override fun call(vararg args: Any?) {
        launch {
            // The first argument must be a JSONObject holding the message under KEY_DATA.
            val data = (args[0] as JSONObject).getJSONObject(KEY_DATA).toString()
            val messageDto = gsonParser.fromJson(data, MessageChat::class.java)
            messageFlow.emit(messageMapper.map(messageDto))
        }
    }

    companion object {
        @Deprecated("")
        private const val KEY_DATA = "params"
    }
}
