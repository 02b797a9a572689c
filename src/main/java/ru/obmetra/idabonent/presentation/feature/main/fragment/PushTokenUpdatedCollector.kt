package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

/**
 * T is unconstrained, so upstream items of any type, nulls included, are accepted.
 */
class PushTokenUpdatedCollector<T>(
    private val collector: FlowCollector<MainChange.PushTokenUpdated>,
) : FlowCollector<T> {

    // The upstream value is ignored; every item maps to the same change.
    override suspend fun emit(value: T) {
        collector.emit(MainChange.PushTokenUpdated)
    }
}
