/*
 * Converts each UpdatePushTokenAction into an UpdatePushTokenParam that holds the action's token
 * and emits it downstream, so each action yields exactly one param.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.session.param.UpdatePushTokenParam
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

internal class UpdatePushTokenMapCollector(
    private val downstream: FlowCollector<UpdatePushTokenParam>
) : FlowCollector<MainAction.UpdatePushTokenAction> {
    override suspend fun emit(action: MainAction.UpdatePushTokenAction) {
        // The emit call suspends until downstream has handled the param, so slow handling and any
        // exceptions reach the upstream emitter.
        return downstream.emit(
            UpdatePushTokenParam(
                action.token
            )
        )
    }
}
