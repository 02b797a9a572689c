/*
 * Counterpart of the send-action filter for fetch requests: a generic collector that forwards
 * GetDataDocumentAction values downstream and drops all others.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction.GetDataDocumentAction

/** Passes on only the values that are [GetDataDocumentAction]. */
class GetDataDocumentFilterCollector<T>(
    private val downstream: FlowCollector<ConfirmDataDocumentAction>
) : FlowCollector<T> {

    /**
     * A non-matching value, null included, makes takeIf return null, so nothing is emitted and
     * Unit is returned. The cast cannot fail, because it runs only after the is check has passed.
     */
    override suspend fun emit(action: T) = action.takeIf {
        it is GetDataDocumentAction
    }?.let { downstream.emit(action as GetDataDocumentAction) } ?: Unit
}
