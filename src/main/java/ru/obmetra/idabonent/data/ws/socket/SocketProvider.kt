/*
 * Contract for a socket connection: connect, disconnect, set a reconnect callback, and listen to
 * rooms by event hash.
 */
package ru.obmetra.idabonent.data.ws.socket

import io.socket.emitter.Emitter

interface SocketProvider {

    fun connect()
    fun disconnect()
    fun reconnect(action: () -> Unit)
    fun subscribe(idRoom: String, hash: String, emitter: Emitter.Listener)
    fun unsubscribe(hash: String)
}
