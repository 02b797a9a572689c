package ru.obmetra.idabonent.data.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import ru.obmetra.idabonent.data.ws.dto.activation.service.Service

// Holds the suspended state of fetchAndParseActivationAndTariff between resumptions.
internal class FetchAndParseActivationAndTariffContinuation(
    val repository: ServiceRepositoryImpl,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {
    /**
     * result holds the value given to the latest resumption; label selects the suspension point to
     * continue from.
     */
    var result: Any? = null
    var label = 0

    /**
     * Keep these values alive across suspension points.
     */
    var value: Any? = null
    var service: Service? = null

    override fun invokeSuspend(
        result: Any?
    ): Any? {
        this.result = result
        // Sign bit marks that the state machine is being resumed.
        label = label or Int.MIN_VALUE
        return repository.fetchAndParseActivationAndTariff(this)
    }
}
