/*
 * Wraps a source flow so that each collector is wrapped in FetchDataDocumentChangeFilterCollector,
 * which lets only scan-document results through; nothing runs until collect is called.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FetchDataDocumentChangeFilterFlow(private val source: Flow<Any?>) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>): Unit {
        val collector = FetchDataDocumentChangeFilterCollector<Any>(collector)
        source.collect(collector)
    }
}
