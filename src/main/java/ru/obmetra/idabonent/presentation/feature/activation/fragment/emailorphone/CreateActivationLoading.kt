/*
 * Emits the loading state for activation creation as an EmailOrPhoneChange on the collector passed
 * in, suspending until that collector has taken it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

internal class CreateActivationLoading() {
    suspend operator fun  invoke(collector: FlowCollector<EmailOrPhoneChange>) {
        // Emits only the loading change and keeps no state between calls.
        collector.emit(EmailOrPhoneChange.LoadingCreateActivationChange)
    }
}
