/*
 * Adapts a collector of MainChange into a collector of any T, wrapping each received SessionModel
 * as SessionCreated and forwarding it downstream.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.SessionModel
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

class CreateSessionMapCollector<T>(
    private val collector: FlowCollector<MainChange>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Precondition: the source must only emit SessionModel values; anything else throws
        // ClassCastException before anything is forwarded.
        val model = value as SessionModel
        val newValue = MainChange.SessionCreated(model)
        collector.emit(newValue)
    }
}
