/*
 * Maps a GetStateAuthUserAction to the view model's fetchStateAuthUser flow.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction

/** Только **`fetchStateAuthUser()`**. */
internal class GetStateAuthUserActionHandler(
    private val viewModel: ConfirmDataDocumentViewModel
) {
    operator fun invoke(raw: ConfirmDataDocumentAction.GetStateAuthUserAction): Flow<Any>? {
        // The action value is unused, and a null from the view model is passed back unchanged.
        return viewModel.fetchStateAuthUser()
    }
}
