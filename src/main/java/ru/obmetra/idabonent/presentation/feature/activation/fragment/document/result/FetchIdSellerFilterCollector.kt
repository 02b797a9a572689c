/*
 * Same type check as the data-document filter, but the downstream is a
 * FlowCollector<BaseStepData>; all other values, null too, are dropped.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

public class FetchIdSellerFilterCollector<T : Any>(private val downstream: FlowCollector<BaseStepData>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value !is BaseStepData.ResultScanDocumentData) return
        downstream.emit(value)
    }

}
