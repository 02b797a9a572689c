/*
 * Collects the given flow into this receiver collector through the casting collector. Every item
 * must already be SuccessRequestCodeChange.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeChange

internal suspend fun FlowCollector<ConfirmSmsCodeChange>.transformSuccessRequestCode(upstream: Flow<Any?>) {
    upstream.collect(SuccessRequestCodeChangeCollector(this))
}
