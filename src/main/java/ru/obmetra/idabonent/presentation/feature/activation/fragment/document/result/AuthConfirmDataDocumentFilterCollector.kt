/*
 * Works as a filter step written as a FlowCollector in front of a downstream that accepts nullable
 * actions; matching values keep their order, and each emit suspends until the downstream has taken
 * the value.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction

/**
 * Passes on only SendAuthConfirmDataDocumentAction; other actions are dropped.
 */
class AuthConfirmDataDocumentFilterCollector(
    private val downstream: FlowCollector<ConfirmDataDocumentAction?>
) : FlowCollector<ConfirmDataDocumentAction> {

    override suspend fun emit(value: ConfirmDataDocumentAction) {
        if (value is ConfirmDataDocumentAction.SendAuthConfirmDataDocumentAction) downstream.emit(value)
    }
}
