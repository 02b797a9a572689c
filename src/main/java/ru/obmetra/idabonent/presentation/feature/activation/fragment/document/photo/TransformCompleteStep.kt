/*
 * Collects the receiver flow into the given collector, casting each value to
 * ConfirmPhotoRegistrationChange. It suspends until upstream completes, and a value of another
 * type throws ClassCastException.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange

internal suspend fun <T> Flow<T>.transformCompleteStep(
    collector: FlowCollector<ConfirmPhotoRegistrationChange>
) = this.collect(object : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(value as ConfirmPhotoRegistrationChange)
    }
})
