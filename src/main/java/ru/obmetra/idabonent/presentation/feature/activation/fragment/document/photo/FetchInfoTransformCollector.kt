/*
 * fetchInfoTransform uses this to pass success changes into a collector of the wider
 * ConfirmPhotoRegistrationChange type.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange

/** Forwards upstream values downstream as the common change type. */
internal class FetchInfoTransformCollector<T>(
    private val downstream: FlowCollector<ConfirmPhotoRegistrationChange>,
) : FlowCollector<T> {

    /**
     * Each value is cast, so callers must supply ConfirmPhotoRegistrationChange values, as
     * fetchInfoTransform does with SuccessConfirmChange.
     */
    override suspend fun emit(value: T) =
        downstream.emit(value as ConfirmPhotoRegistrationChange)
}
