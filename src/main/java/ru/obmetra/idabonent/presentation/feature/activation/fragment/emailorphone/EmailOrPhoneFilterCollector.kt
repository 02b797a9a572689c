/*
 * Forwards only the flow values that are e-mail-or-phone step data, unchanged, to the wrapped
 * collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

@Suppress("UNCHECKED_CAST")
class EmailOrPhoneFilterCollector<T>(
    val collector: FlowCollector<T>
) : FlowCollector<Any?> {

    // Passes on only the e-mail or phone step data
    override suspend fun emit(
        value: Any?
    ) {
        if (value is BaseStepData.EmailOrPhoneData) {
            // The cast to T is unchecked, so a T that does not accept this value fails only where
            // the value is later used.
            collector.emit(value as T)
        }
    }
}
