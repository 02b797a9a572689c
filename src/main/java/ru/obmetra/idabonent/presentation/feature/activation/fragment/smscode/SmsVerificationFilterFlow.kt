/*
 * Wraps an untyped flow so that collecting it delivers only SmsVerificationInData values, through
 * the filtering collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SmsVerificationFilterFlow(private val upstream: Flow<Any>) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(SmsVerificationFilterCollector(collector))
    }
}
