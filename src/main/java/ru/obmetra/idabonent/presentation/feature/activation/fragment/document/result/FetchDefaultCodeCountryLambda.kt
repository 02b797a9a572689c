/*
 * Holds one scan-data object; invoke ignores the given throwable and emits that stored data,
 * unchanged, to the collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

private class FetchDefaultCodeCountryLambda public constructor(private val data: BaseStepInData.ResultScanDocumentInData) {
    public suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable): Unit {
        collector.emit(data)
    }
}
