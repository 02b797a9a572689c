/*
 * Wraps a ResultScanDocumentInData flow so that each element arrives as a LoadDataDocumentChange.
 * It holds no state, and each collect call starts a fresh collection of upstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

/**
 * Отображает каждый **`ResultScanDocumentInData`** в **`LoadDataDocumentChange`**.
 */
class GetDataDocumentChangeFlow(
    private val upstream: Flow<BaseStepInData.ResultScanDocumentInData>
) : Flow<ConfirmDataDocumentChange.LoadDataDocumentChange> {
    override suspend fun collect(collector: FlowCollector<ConfirmDataDocumentChange.LoadDataDocumentChange>) {
        // Each collection wraps the caller's collector in a new GetDataDocumentChangeCollector, so
        // elements are mapped one by one in the caller's coroutine.
        upstream.collect(GetDataDocumentChangeCollector(collector))
    }
}
