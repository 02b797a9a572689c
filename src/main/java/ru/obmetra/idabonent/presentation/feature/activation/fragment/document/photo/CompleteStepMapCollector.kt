/*
 * Wraps a collector so that each upstream value, whatever it is, is dropped and the
 * SuccessConfirmChange object is emitted downstream in its place.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange

internal class CompleteStepMapCollector<T>(
    private val downstream: FlowCollector<ConfirmPhotoRegistrationChange.SuccessConfirmChange>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit(ConfirmPhotoRegistrationChange.SuccessConfirmChange)
    }
}
