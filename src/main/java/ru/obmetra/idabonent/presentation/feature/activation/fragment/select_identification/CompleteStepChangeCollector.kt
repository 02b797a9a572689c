/*
 * Collects values of any type and emits the single CompletedStepChange object downstream for each
 * one, discarding the value itself.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange

internal class CompleteStepChangeCollector<T>(
    private val downstream: FlowCollector<SelectIdentificationChange.CompletedStepChange>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Each upstream value produces exactly one emission.
        downstream.emit(value = SelectIdentificationChange.CompletedStepChange)
    }

}
