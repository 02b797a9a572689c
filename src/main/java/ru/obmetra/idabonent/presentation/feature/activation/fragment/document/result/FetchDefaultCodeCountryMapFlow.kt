/*
 * Cold flow that, on collect, subscribes to the source with a FetchDefaultCodeCountryMapCollector
 * bound to data, so each emitted country list rewrites that one data object and re-emits it
 * downstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

public class FetchDefaultCodeCountryMapFlow(private val source: Flow<Any?>, private val data: BaseStepInData.ResultScanDocumentInData) :
        Flow<BaseStepInData.ResultScanDocumentInData> {
    public override suspend fun collect(collector: FlowCollector<BaseStepInData.ResultScanDocumentInData>):
            Unit {
        // A new collector is built for each collect call, but all of them share and mutate the
        // same data instance.
        val collector = FetchDefaultCodeCountryMapCollector<Any>(collector, data)
        source.collect(collector)
    }
}
