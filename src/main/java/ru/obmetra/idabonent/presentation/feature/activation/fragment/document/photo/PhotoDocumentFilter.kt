/*
 * Narrows a stream of mixed step data so downstream collectors can rely on the item type,
 * forwarding matching items unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

// Passes only photo document step data downstream.
class PhotoDocumentFilter(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Any other item, including other step data kinds, is dropped without a signal.
        if (value is BaseStepData.PhotoDocumentData) {
            downstream.emit(value)
        }
    }

}
