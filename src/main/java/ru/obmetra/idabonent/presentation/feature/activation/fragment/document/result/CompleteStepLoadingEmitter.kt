/*
 * Emits the LoadingChange object once per call to the given collector; the caller decides when
 * loading begins.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

class CompleteStepLoadingEmitter {

    suspend fun emitTo(collector: FlowCollector<ConfirmDataDocumentChange>) {
        collector.emit(ConfirmDataDocumentChange.LoadingChange)
    }
}
