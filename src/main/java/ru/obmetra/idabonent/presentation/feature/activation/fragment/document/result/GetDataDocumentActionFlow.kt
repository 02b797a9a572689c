/*
 * Narrows a stream of ConfirmDataDocumentAction to its GetDataDocumentAction items. The flow is
 * cold, so each collect call subscribes to upstream anew and forwards the matches in order.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction

/**
 * Фильтрует только **`GetDataDocumentAction`** (**`filterIsInstance`**).
 */
class GetDataDocumentActionFlow(
    private val upstream: Flow<ConfirmDataDocumentAction>
) : Flow<ConfirmDataDocumentAction.GetDataDocumentAction> {
    override suspend fun collect(collector: FlowCollector<ConfirmDataDocumentAction.GetDataDocumentAction>) {
        // Other action types are dropped silently, and each match is re-emitted to the collector,
        // so upstream waits until the collector returns.
        upstream.filterIsInstance<ConfirmDataDocumentAction.GetDataDocumentAction>().collect { collector.emit(it) }
    }
}
