/*
 * Maps each Unit signal from the upstream to the single completed-code change object and forwards
 * it downstream.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsChange

internal class CompleteVerifiedChangeMapCollector(
    private val downstream: FlowCollector<PointVerifiedSmsChange.CompleteVerifiedCodeChange>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value that is not Unit, including null, makes this cast throw, which ends the
        // collection.
        value as Unit
        downstream.emit(PointVerifiedSmsChange.CompleteVerifiedCodeChange)
    }
}
