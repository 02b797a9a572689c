/*
 * Relays push events for a room to collectors as a flow that carries only null. subscribe gives
 * the scope a fresh Job and registers this listener with the provider. Each socket callback then
 * launches an emit in that scope. unsubscribe detaches from the provider and cancels the Job,
 * which drops emits still pending, so subscribe must come before unsubscribe in each cycle.
 */
package ru.obmetra.idabonent.data.ws.socket.step

import io.socket.emitter.Emitter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.obmetra.idabonent.data.ws.socket.SocketProvider
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

class StepSocketImpl(
    private val provider: SocketProvider
) : IStepSocket, Emitter.Listener, CoroutineScope {

    private var eventContext: CoroutineContext = Dispatchers.IO

    private val eventFlow = MutableSharedFlow<ActivationModel?>()

    override fun subscribe(idRoom: String, hash: String) {
        // Adding a Job replaces the earlier Job element, so each subscribe runs on a live job even
        // after a previous cancel.
        eventContext += Job()
        provider.subscribe(idRoom, hash, this)
    }

    override fun unsubscribe(hash: String) {
        provider.unsubscribe(hash)
        // Cancelling the context cancels its Job, so any emit launched from call and still waiting
        // stops.
        eventContext.cancel()
    }

    // the socket payload is ignored; only the fact of an event is signalled
    override fun call(vararg data: Any?) {
        // The flow has no replay or buffer, so emit waits for current collectors, and the signal
        // is lost if nobody is collecting.
        launch { eventFlow.emit(null) }
    }

    override fun onStep(): Flow<ActivationModel?> = eventFlow

    override val coroutineContext: CoroutineContext
        get() = eventContext

}
