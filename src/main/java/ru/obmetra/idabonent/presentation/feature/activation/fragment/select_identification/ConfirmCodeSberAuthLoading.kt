/*
 * Emits one LoadingChange into the collector it is called on; because it is inline, its body is
 * copied into each call site.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange

internal suspend inline fun FlowCollector<SelectIdentificationChange>.emitConfirmCodeSberAuthLoading() {
    emit(value = SelectIdentificationChange.LoadingChange)
}
