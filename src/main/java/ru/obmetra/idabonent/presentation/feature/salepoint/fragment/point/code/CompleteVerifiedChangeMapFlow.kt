/*
 * Builds a cold flow that emits the completed-code change once for each Unit that the upstream
 * emits.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsChange

internal class CompleteVerifiedChangeMapFlow(private val upstream: Flow<*>) :
    Flow<PointVerifiedSmsChange.CompleteVerifiedCodeChange> {

    override suspend fun collect(collector: FlowCollector<PointVerifiedSmsChange.CompleteVerifiedCodeChange>) {
        // Each collect call collects the upstream again, so the upstream's side effects happen
        // once per collector.
        upstream.collect(CompleteVerifiedChangeMapCollector(collector))
    }
}
