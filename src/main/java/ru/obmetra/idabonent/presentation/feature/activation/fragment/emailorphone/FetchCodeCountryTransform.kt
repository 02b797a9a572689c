/*
 * Collects the upstream through FetchCodeCountryTransformCollector, which writes into the given
 * EmailOrPhoneChange collector. The invoke call suspends until the upstream completes or throws.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

class FetchCodeCountryTransform(
    val upstream:
        Flow<Any?>
) {

    suspend operator fun invoke(
        collector: FlowCollector<EmailOrPhoneChange>
    ) {
        upstream.collect(
            FetchCodeCountryTransformCollector<Any?>(
                collector
            )
        )
    }
}
