/*
 * Exposes an untyped flow as a flow of phone strings by collecting it through the phone-extracting
 * collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SmsVerificationPhoneFlow(private val upstream: Flow<Any>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SmsVerificationPhoneCollector(collector))
    }
}
