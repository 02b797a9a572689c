/*
 * Cold flow adapter that makes no choice of its own: every collection is handed to an
 * AuthConfirmDataDocumentFilterCollector wrapped around the caller's collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction

/** Flow of the upstream actions that are [ConfirmDataDocumentAction.SendAuthConfirmDataDocumentAction]. */
class AuthConfirmDataDocumentFilterFlow(
    private val upstream: Flow<ConfirmDataDocumentAction>
) : Flow<ConfirmDataDocumentAction?> {

    /**
     * Each call collects the upstream again from its start and suspends until upstream completes.
     * Upstream errors reach the caller unchanged.
     */
    override suspend fun collect(
        collector: FlowCollector<ConfirmDataDocumentAction?>
    ) = upstream.collect(
        AuthConfirmDataDocumentFilterCollector(collector)
    )
}
