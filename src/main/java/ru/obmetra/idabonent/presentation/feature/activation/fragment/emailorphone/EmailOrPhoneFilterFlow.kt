/*
 * Wraps an upstream flow so that each collect call runs it through EmailOrPhoneFilterCollector,
 * and only e-mail-or-phone step data reaches the collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmailOrPhoneFilterFlow(
    val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(
        collector: FlowCollector<Any?>
    ) = upstream.collect(
        EmailOrPhoneFilterCollector(
            collector  = collector
        )
    )
}
