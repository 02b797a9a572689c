/*
 * Passes on only GetStateActivationAction values to the downstream collector and drops all other
 * MainAction values; StateActivationFilterFlow creates one for each collection.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

class StateActivationFilterCollector(private val downstream: FlowCollector<MainAction>) : FlowCollector<MainAction> {

    override suspend fun emit(value: MainAction) {
        if (value is MainAction.GetStateActivationAction) {
            downstream.emit(value)
        }
    }
}
