/*
 * Maps each value to the inData of a BaseStepData.ResultScanDocumentData. Any other value, or
 * null, makes the cast throw, so incoming values must already be of that type.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

public class FetchDataDocumentChangeMapCollector<T : Any>(private val downstream: FlowCollector<BaseStepInData.ResultScanDocumentInData>) :
        FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val data = (value as BaseStepData.ResultScanDocumentData).inData
        downstream.emit(data)
    }

}
