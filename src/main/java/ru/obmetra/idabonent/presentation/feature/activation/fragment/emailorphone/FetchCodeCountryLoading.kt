/*
 * Emits LoadingGetCodeCountryChange once to the given collector. It takes a collector instead of
 * returning a flow, so the caller decides where the loading change falls among its other
 * emissions.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

internal class FetchCodeCountryLoading {

    suspend operator fun invoke(
        collector: FlowCollector<EmailOrPhoneChange>
    ) {
        EmailOrPhoneChange
            .LoadingGetCodeCountryChange
                .apply {
                    collector.emit(
                        value = this
                    )
            }
    }
}
