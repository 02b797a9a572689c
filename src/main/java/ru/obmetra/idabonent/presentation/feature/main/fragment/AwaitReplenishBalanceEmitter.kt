/*
 * Pushes the single AwaitReplenishBalanceState change into the collector the caller supplies, once
 * per call to emit.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

class AwaitReplenishBalanceEmitter {

    suspend fun emit(collector: FlowCollector<MainChange>) {
        collector.emit(MainChange.AwaitReplenishBalanceState)
    }
}
