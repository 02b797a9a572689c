/*
 * Presents a Flow of T as a Flow of MainChange, mapping each source value through
 * FetchLastActivationStatusMapCollector into EnableLastActivationStatus.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

class FetchLastActivationStatusMapFlow<T>(
    private val source: Flow<T>,
) : Flow<MainChange> {

    override suspend fun collect(
        collector: FlowCollector<MainChange>,
    ) {
        // Each call to collect starts a new collection of source with a fresh wrapper, and errors
        // or completion of source pass straight to the caller.
        source.collect(
            collector = FetchLastActivationStatusMapCollector(
                collector = collector,
            )
        )
    }
}
