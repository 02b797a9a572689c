/*
 * Maps each ResultScanDocumentInData to a LoadDataDocumentChange that carries the recognized model
 * and an editing flag. GetDataDocumentChangeFlow uses it as its collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

/**
 * Мапинг **`ResultScanDocumentInData` → `LoadDataDocumentChange`**.
 */
class GetDataDocumentChangeCollector(
    private val downstream: FlowCollector<ConfirmDataDocumentChange.LoadDataDocumentChange>
) : FlowCollector<BaseStepInData.ResultScanDocumentInData> {
    override suspend fun emit(value: BaseStepInData.ResultScanDocumentInData) {
        // Пока **`downstream.emit`** ждёт обработки этого элемента, **новые** `emit` от **`upstream`** не идут.
        downstream.emit(
            value.run {
                // The flag is true only when activationModel, its flow and
                // isEnabledEditingDocument are all present and true, and a null anywhere in the
                // chain gives false.
                ConfirmDataDocumentChange.LoadDataDocumentChange(
                    recognizedModel,
                    activationModel?.flow?.isEnabledEditingDocument == true
                )
            }
        )
    }
}
