/*
 * Maps each incoming step to the seller id of its scanned document and forwards that id, which may
 * be null, to the downstream collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

class FetchIdSellerMapCollector(
    private val downstream: FlowCollector<Int?>
) : FlowCollector<BaseStepData> {

    override suspend fun emit(value: BaseStepData) {
        // Only ResultScanDocumentData is accepted; any other BaseStepData subtype throws
        // ClassCastException and ends the collection.
        val undefineValue = (value as BaseStepData.ResultScanDocumentData).inData.idSeller
        downstream.emit(value = undefineValue)
    }
}
