/*
 * Cold flow that, on each collect, wraps the collector in FetchDataDocumentChangeMapCollector and
 * collects the source, turning each value into its inData; a value of any other type ends
 * collection with the cast's exception.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

public class FetchDataDocumentChangeMapFlow(private val source: Flow<Any?>) : Flow<BaseStepInData.ResultScanDocumentInData> {
    public override suspend fun collect(collector: FlowCollector<BaseStepInData.ResultScanDocumentInData>):
            Unit {
        val collector = FetchDataDocumentChangeMapCollector<Any>(collector)
        source.collect(collector)
    }
}
