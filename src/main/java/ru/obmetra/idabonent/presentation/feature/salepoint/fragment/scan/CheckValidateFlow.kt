package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the validation actions of [source]. */
class CheckValidateFlow(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Collecting again re-runs source. Only CheckValidateAction values reach collector.
        source.collect(CheckValidateCollector(collector))
    }
}
