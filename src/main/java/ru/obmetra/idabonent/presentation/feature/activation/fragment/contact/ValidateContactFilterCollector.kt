/*
 * Collector that forwards only SendValidateDataAction values to the wrapped collector and silently
 * drops everything else.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactAction

internal class ValidateContactFilterCollector<T>(
    private val collector: FlowCollector<ContactAction.SendValidateDataAction>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The smart cast lets a T be passed on where the wrapped collector needs the action type.
        if (value is ContactAction.SendValidateDataAction) {
            collector.emit(value)
        }
    }
}
