/*
 * Passes on only values that are BaseStepData.ResultScanDocumentData and silently drops every
 * other value, null included, so the downstream never sees anything else.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

public class FetchDataDocumentChangeFilterCollector<T : Any>(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value !is BaseStepData.ResultScanDocumentData) return
        downstream.emit(value)
    }

}
