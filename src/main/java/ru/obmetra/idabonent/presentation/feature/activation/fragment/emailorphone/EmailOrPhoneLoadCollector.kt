/*
 * Turns each loaded EmailOrPhoneModel into a LoadContactDataChange and emits that change to the
 * wrapped collector, one change per model.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.EmailOrPhoneModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

@Suppress("UNCHECKED_CAST")
class EmailOrPhoneLoadCollector<T>(val collector: FlowCollector<T>) : FlowCollector<EmailOrPhoneModel> {

    override suspend fun emit(value: EmailOrPhoneModel) {
        with (value) {
            // The cast to T is unchecked, so a T that does not accept the change fails only where
            // the value is later used.
            collector.emit(
                value = EmailOrPhoneChange
                    .LoadContactDataChange(
                        value
                    ) as T
            )
        }
    }
}
