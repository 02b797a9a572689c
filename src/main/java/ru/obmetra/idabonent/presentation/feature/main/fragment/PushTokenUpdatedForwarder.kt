/*
 * Passes items on to a broader MainChange collector after casting each to PushTokenUpdated, and an
 * item of another type makes the cast throw.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

class PushTokenUpdatedForwarder<T>(
    private val collector: FlowCollector<MainChange>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(value as MainChange.PushTokenUpdated)
    }
}
