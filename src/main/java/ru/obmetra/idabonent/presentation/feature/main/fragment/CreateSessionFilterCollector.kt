/*
 * Wraps a downstream collector and passes on only CreateSessionAction values, dropping every other
 * MainAction; CreateSessionFilterFlow creates one for each collection.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

class CreateSessionFilterCollector(private val downstream: FlowCollector<MainAction>) : FlowCollector<MainAction> {

    override suspend fun emit(value: MainAction) {
        if (value is MainAction.CreateSessionAction) {
            downstream.emit(value)
        }
    }
}
