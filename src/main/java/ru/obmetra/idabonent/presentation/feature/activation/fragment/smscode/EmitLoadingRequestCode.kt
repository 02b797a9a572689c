/*
 * Emits the loading change that puts the SMS-code confirmation state into its code-request loading
 * phase on the receiving collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.flow.ConfirmSmsCodeChange

internal suspend inline fun FlowCollector<ConfirmSmsCodeChange>.emitLoadingRequestCode() {
    emit(ConfirmSmsCodeChange.LoadingRequestCodeChange)
}
