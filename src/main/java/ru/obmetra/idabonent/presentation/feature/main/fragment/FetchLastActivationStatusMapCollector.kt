/*
 * Adapts a MainChange collector to accept any T, wrapping each received HistoryModel as
 * EnableLastActivationStatus and forwarding it downstream.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.common.HistoryModel
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

class FetchLastActivationStatusMapCollector<T>(
    private val collector: FlowCollector<MainChange>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Precondition: the source must only emit HistoryModel values; any other value throws
        // ClassCastException before anything is forwarded.
        val model = value as HistoryModel
        val newValue = MainChange.EnableLastActivationStatus(model)
        collector.emit(newValue)
    }
}
