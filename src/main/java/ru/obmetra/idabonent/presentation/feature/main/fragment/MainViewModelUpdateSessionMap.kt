/*
 * Adapts a SessionModel flow into a Flow of MainChange by routing every upstream session through
 * MainViewModelUpdateSessionMapCollector.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.SessionModel
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

class MainViewModelUpdateSessionMap(
    private val upstream: Flow<SessionModel>
) : Flow<MainChange> {
    /**
     * Nothing runs until collect is called, and each call starts a fresh upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<MainChange>) {
        upstream.collect(MainViewModelUpdateSessionMapCollector(collector))
    }
}
