/*
 * Forwards each upstream value downstream after casting it to ConfirmPhotoRegistrationChange. A
 * value of any other type throws ClassCastException at emit.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange

internal class CompleteStepTransformCollector<T>(
    private val downstream: FlowCollector<ConfirmPhotoRegistrationChange>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit(value as ConfirmPhotoRegistrationChange)
    }
}
