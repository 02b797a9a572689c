package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerificationAction

/**
 * Flow collector, that filters [Any] items and only passes them to the
 * underlying [downstream] [FlowCollector] when the item is a
 * [PointVerificationAction.CreatePointAction].
 *
 * Exceptions will propagate accordingly.
 */
internal class FilteredCreatePointCollector(val downstream: FlowCollector<Any>) : FlowCollector<Any> {

    /** [FlowCollector.emit] implementation that filters out irrelevant events. */
    override suspend fun emit(value: Any) {
        // Values of any other type, including other PointVerificationAction subtypes, are dropped
        // without error, so the downstream collector sees only create actions.
        if (value is PointVerificationAction.CreatePointAction) {
            downstream.emit(value)
        }
    }
}
