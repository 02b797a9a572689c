/*
 * Passes on only values that are BaseStepData.ContactData and drops all others, null included.
 * Kept values go to the wrapped collector with their type unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

class FetchContactDataChangeFilterCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is BaseStepData.ContactData)
            collector.emit(value)
    }
}
