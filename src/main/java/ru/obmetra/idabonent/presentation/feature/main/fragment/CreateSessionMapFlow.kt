/*
 * Views a Flow of T as a Flow of MainChange: collecting it collects the source through
 * CreateSessionMapCollector, so each source value arrives as SessionCreated.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

class CreateSessionMapFlow<T>(
    private val source: Flow<T>,
) : Flow<MainChange> {

    override suspend fun collect(
        collector: FlowCollector<MainChange>,
    ) {
        // Each call to collect starts a new collection of source, and errors or completion of
        // source pass straight back to the caller.
        source.collect(
            collector = CreateSessionMapCollector(
                collector = collector
            )
        )
    }
}
