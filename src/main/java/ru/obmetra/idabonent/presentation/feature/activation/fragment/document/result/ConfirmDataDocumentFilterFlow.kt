/*
 * Cold flow that narrows an action stream to send actions. It collects the upstream through a
 * ConfirmDataDocumentFilterCollector wrapped around each caller's collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction

/** Flow of the upstream actions that are [ConfirmDataDocumentAction.SendConfirmDataDocumentAction]. */
class ConfirmDataDocumentFilterFlow(
    private val upstream: Flow<ConfirmDataDocumentAction>
) : Flow<ConfirmDataDocumentAction?> {

    /**
     * The element type is nullable, yet the filter casts each value before emitting it, so the
     * caller never receives null. Each collect restarts the upstream.
     */
    override suspend fun collect(
        collector: FlowCollector<ConfirmDataDocumentAction?>
    ) = upstream.collect(
        ConfirmDataDocumentFilterCollector(collector)
    )
}
