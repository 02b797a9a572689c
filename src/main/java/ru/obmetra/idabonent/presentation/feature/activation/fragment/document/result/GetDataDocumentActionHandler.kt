/*
 * Wraps a view model so that a GetDataDocumentAction resolves to the flow from
 * fetchDataDocumentChange.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction

/** Только **`fetchDataDocumentChange()`**. */
internal class GetDataDocumentActionHandler(
    private val viewModel: ConfirmDataDocumentViewModel
) {
    /**
     * The action's contents are ignored, and the result, possibly null, comes straight from the
     * view model.
     */
    operator fun invoke(raw: ConfirmDataDocumentAction.GetDataDocumentAction): Flow<Any>? = viewModel.fetchDataDocumentChange()
}
