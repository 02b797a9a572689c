/*
 * Emits one LoadingChange into the collector it is called on, the same change that the
 * confirm-code loading helper emits.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange

internal suspend inline fun FlowCollector<SelectIdentificationChange>.emitFetchStateButtonAuthLoading() {
    emit(value = SelectIdentificationChange.LoadingChange)
}
