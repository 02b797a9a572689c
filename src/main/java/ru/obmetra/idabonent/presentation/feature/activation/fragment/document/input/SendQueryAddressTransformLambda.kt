/*
 * Forwards every value of the source flow to the given collector as a successful suggestions
 * change, through the transform collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressChange

internal class SendQueryAddressTransformLambda(
    private val source: Flow<Any?>,
) {
    /**
     * Each call collects the source afresh and returns only once the source completes. Cast
     * failures and source errors reach the caller.
     */
    suspend operator fun invoke(
        collector: FlowCollector<EntryAddressChange>,
    ) = source.collect(SendQueryAddressTransformCollector(collector))
}
