/*
 * Narrows an untyped flow to photo document step data by routing each collection through a new
 * PhotoDocumentFilter.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhotoDocumentFlow(
    private val upstream: Flow<Any>
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(PhotoDocumentFilter(collector))
    }

}
