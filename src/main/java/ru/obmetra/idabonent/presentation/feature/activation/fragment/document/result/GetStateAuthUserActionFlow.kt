/*
 * Filters a ConfirmDataDocumentAction stream down to GetStateAuthUserAction items by collecting
 * upstream through GetStateAuthUserActionCollector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction

class GetStateAuthUserActionFlow(
    private val upstream: Flow<ConfirmDataDocumentAction>
) : Flow<ConfirmDataDocumentAction.GetStateAuthUserAction> {
    override suspend fun collect(collector: FlowCollector<ConfirmDataDocumentAction.GetStateAuthUserAction>) {
        // Each collect call builds a new filtering collector around the caller's one, and when
        // upstream completes or fails, this flow ends the same way.
        upstream.collect(GetStateAuthUserActionCollector(collector))
    }
}
