package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerificationAction

/**
 * Flow collector, that only passes items to the underlying [downstream]
 * [FlowCollector] when the item is a [PointVerificationAction.GetPointAction].
 */
internal class FilteredGetPointCollector(val downstream: FlowCollector<Any>) : FlowCollector<Any> {

    /** [FlowCollector.emit] implementation that filters out irrelevant events. */
    override suspend fun emit(value: Any) {
        // Any value that is not a GetPointAction is discarded silently, so an unrelated or empty
        // upstream produces no emissions.
        if (value is PointVerificationAction.GetPointAction) {
            downstream.emit(value)
        }
    }
}
