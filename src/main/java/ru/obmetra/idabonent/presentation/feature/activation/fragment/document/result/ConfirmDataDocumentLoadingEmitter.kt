/*
 * Emits LoadingChange once per call to the given collector, the same object that
 * CompleteStepLoadingEmitter sends.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

class ConfirmDataDocumentLoadingEmitter {

    suspend fun emitTo(collector: FlowCollector<ConfirmDataDocumentChange>) {
        val change = ConfirmDataDocumentChange.LoadingChange

        collector.emit(change)
    }
}
