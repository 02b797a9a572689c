/*
 * Converts each UpdateSessionAction into an UpdateSessionParam built from the action's saveCode
 * and actualCode, then emits it downstream, one param per action.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.session.param.UpdateSessionParam
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

internal class UpdateSessionMapCollector(
    private val downstream: FlowCollector<UpdateSessionParam>
) : FlowCollector<MainAction.UpdateSessionAction> {
    override suspend fun emit(action: MainAction.UpdateSessionAction) {
        // The arguments are positional, with saveCode first and actualCode second, and reordering
        // them changes which code goes into which param field.
        return downstream.emit(
            UpdateSessionParam(
                action.saveCode,
                action.actualCode
            )
        )
    }
}
