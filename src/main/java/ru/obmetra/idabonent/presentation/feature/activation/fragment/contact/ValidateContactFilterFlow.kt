/*
 * Cold flow that, on every collect, collects upstream afresh through
 * ValidateContactFilterCollector, so only SendValidateDataAction values reach the caller and
 * others are skipped.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactAction

internal class ValidateContactFilterFlow<T>(
    private val upstream: Flow<T>
) : Flow<ContactAction.SendValidateDataAction> {

    override suspend fun collect(collector: FlowCollector<ContactAction.SendValidateDataAction>) {
        upstream.collect(ValidateContactFilterCollector(collector))
    }
}
