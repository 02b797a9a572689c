/*
 * Exposes an upstream of EmailOrPhoneModel values as a flow of LoadContactDataChange events by
 * wrapping the collector in EmailOrPhoneLoadCollector. Every collect call collects the upstream
 * again, so each collector gets its own pass over the upstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.EmailOrPhoneModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

class EmailOrPhoneLoadFlow(
    val upstream: Flow<EmailOrPhoneModel>
) : Flow<EmailOrPhoneChange.LoadContactDataChange> {

    override suspend fun collect(
        collector: FlowCollector<EmailOrPhoneChange.LoadContactDataChange>
    ) = upstream.collect(
        EmailOrPhoneLoadCollector(
            collector  = collector
        )
    )
}
