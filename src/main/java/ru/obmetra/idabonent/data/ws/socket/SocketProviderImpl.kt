/*
 * Holds one lazily built Socket.IO client plus a buffer of subscriptions, so each event listener
 * and room join can be replayed when a reconnect event fires. connect installs that replay
 * handler; disconnect removes it and empties the buffer, so later reconnects restore nothing.
 */
package ru.obmetra.idabonent.data.ws.socket

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

class SocketProviderImpl : SocketProvider {

    /**
     * Set by reconnect and run after the buffered rooms are rejoined; null skips it.
     */
    private var reconnectAction: (() -> Unit)? = null

    private val subscribesBuffer = mutableListOf<SubscribeConnection>()

    private val socket: Socket by lazy {
        // The URL comes from a system property, with a fallback when it is unset.
        IO.socket(System.getProperty("idabonent.socket.url", "https://api.example:8020"))
    }

    override fun connect() {
        socket.connect()
        // Rejoin all buffered rooms once the connection is restored
        socket.on("reconnect") {
            subscribesBuffer.forEach(::subscribeImpl)
            reconnectAction?.invoke()
        }
    }

    override fun disconnect() {
        socket.disconnect()
        socket.off("reconnect")
        subscribesBuffer.clear()
    }

    override fun reconnect(action: () -> Unit) {
        reconnectAction = action
    }

    override fun subscribe(
        idRoom: String,
        hash: String,
        emitter: Emitter.Listener
    ) {
        val connection = SubscribeConnection(idRoom, hash, emitter)
        subscribeImpl(connection)
        subscribesBuffer.add(connection)
    }

    private fun subscribeImpl(connection: SubscribeConnection) {
        with(connection) {
            socket.on(hash, emitter)
            socket.emit(KEY_ID_ROOM, idRoom)
        }
    }

    override fun unsubscribe(hash: String) {
        // Only the first buffered entry with this hash is removed, while socket.off drops every
        // listener for that event name.
        subscribesBuffer.firstOrNull { it.hash == hash }?.let {
            socket.off(it.hash)
            subscribesBuffer.remove(it)
        }
    }

    private data class SubscribeConnection(
        val idRoom: String,
        val hash: String,
        val emitter: Emitter.Listener
    )

    companion object {
        @Deprecated("")
        private const val KEY_ID_ROOM = "joinRoom"
    }
}
