/*
 * Builds the LoadDataDocumentChange flow for a scan result and decides whether the data first goes
 * through the view model's fetchDefaultCodeCountry.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentChange

/**
 * Строит поток **`LoadDataDocumentChange`** для **`ResultScanDocumentInData`**: если редактирование
 * документа разрешено, данные сначала проходят через **`fetchDefaultCodeCountry`**.
 */
internal class LoadDataDocumentMapper(
    private val viewModel: ConfirmDataDocumentViewModel
) {
    suspend operator fun invoke(raw: BaseStepInData.ResultScanDocumentInData): Flow<ConfirmDataDocumentChange.LoadDataDocumentChange> {
        // If activationModel, its flow and isEnabledEditingDocument are all non-null and true, the
        // flow from fetchDefaultCodeCountry is mapped. Otherwise flowOf(raw) emits the input once,
        // which yields exactly one change.
        return GetDataDocumentChangeFlow(
            upstream = if (
                raw.activationModel?.flow?.isEnabledEditingDocument == true
            ) viewModel.fetchDefaultCodeCountry(raw)
            else flowOf(raw)
        )
    }
}
