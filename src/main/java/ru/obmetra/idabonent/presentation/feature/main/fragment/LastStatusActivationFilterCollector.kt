/*
 * Passes on only LoadLastActivationStatusAction values to the downstream collector and drops all
 * other MainAction values; LastStatusActivationFilterFlow creates one for each collection.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

class LastStatusActivationFilterCollector(
    private val downstream: FlowCollector<MainAction>
) : FlowCollector<MainAction> {

    override suspend fun emit(value: MainAction) {
        if (value is MainAction.LoadLastActivationStatusAction) {
            downstream.emit(value)
        }
    }
}
