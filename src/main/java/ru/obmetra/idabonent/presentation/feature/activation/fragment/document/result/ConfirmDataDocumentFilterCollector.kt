/*
 * Generic collector that can sit under a flow of any element type. It forwards only send actions
 * to the downstream collector and silently drops every other value.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction.SendConfirmDataDocumentAction

/** Passes on only the values that are [SendConfirmDataDocumentAction]. */
class ConfirmDataDocumentFilterCollector<T>(
    private val downstream: FlowCollector<ConfirmDataDocumentAction>
) : FlowCollector<T> {

    /**
     * takeIf yields null for any other value, including null itself, so let is skipped and the
     * elvis returns Unit without emitting. A GetDataDocumentAction, for example, vanishes here.
     */
    override suspend fun emit(action: T) = action.takeIf {
        it is SendConfirmDataDocumentAction
    }?.let { downstream.emit(action as SendConfirmDataDocumentAction) } ?: Unit
}
