/*
 * Passes only UpdatePushTokenAction values from a MainAction stream to the downstream collector
 * and silently drops every other action.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

internal class UpdatePushTokenFilterCollector(
    private val downstream: FlowCollector<MainAction.UpdatePushTokenAction>
) : FlowCollector<MainAction> {
    override suspend fun emit(action: MainAction) {
        // The type check smart-casts the action, so it can be emitted as the narrower type.
        if (action is MainAction.UpdatePushTokenAction) downstream.emit(action)
    }
}
