/*
 * Maps every upstream value to SuccessConfirmChange, so the flow signals only that something was
 * emitted, not what was emitted.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange

internal class CompleteStepMapFlow<T>(
    private val upstream: Flow<T>
) : Flow<ConfirmPhotoRegistrationChange.SuccessConfirmChange> {

    override suspend fun collect(collector: FlowCollector<ConfirmPhotoRegistrationChange.SuccessConfirmChange>) {
        // A new wrapper is built on each collect call, so every collector gets its own chain and
        // upstream runs once per collection.
        val completeStepMapCollector = CompleteStepMapCollector<T>(collector)
        upstream.collect(completeStepMapCollector)
    }
}
