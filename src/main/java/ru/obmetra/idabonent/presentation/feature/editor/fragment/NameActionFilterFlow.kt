/*
 * Forwards only the upstream values that are EditorAction.FilterNameAction; everything else,
 * including null, is dropped.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorAction

class NameActionFilterFlow(private val upstream: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Emits inside the upstream lambda, so upstream suspends until downstream handles each
        // action.
        upstream.collect { if (it is EditorAction.FilterNameAction) collector.emit(it) }
    }

}
