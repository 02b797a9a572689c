/*
 * Emits LoadingChange into the given collector, so a change flow can make the reducer put the view
 * state into loading.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange

internal suspend fun emitLoadingChange(collector: FlowCollector<SelectIdentificationChange>) {
    collector.emit(SelectIdentificationChange.LoadingChange)
}
