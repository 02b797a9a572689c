package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction

/**
 * Пропускает дальше только **`GetStateAuthUserAction`** (по смыслу ≡ **`filterIsInstance`**).
 */
class GetStateAuthUserActionCollector(
    private val downstream: FlowCollector<ConfirmDataDocumentAction.GetStateAuthUserAction>
) : FlowCollector<ConfirmDataDocumentAction> {
    override suspend fun emit(value: ConfirmDataDocumentAction) {
        // Other action types are dropped without suspending. Only matches reach downstream, and
        // they keep their upstream order.
        if (value is ConfirmDataDocumentAction.GetStateAuthUserAction) {
            // Пока в downstream `emit` не завершится — следующий `value` от `upstream` на входе сюда ещё не приходит.
            downstream.emit(value)
        }
    }
}
