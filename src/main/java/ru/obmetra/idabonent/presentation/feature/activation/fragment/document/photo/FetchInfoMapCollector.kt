/*
 * FetchInfoMapFlow uses this to wrap its downstream collector, so a flow of any element type can
 * feed a collector that only takes success changes.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange

/** Maps every upstream value to a single success change. */
internal class FetchInfoMapCollector<T>(
    private val downstream: FlowCollector<ConfirmPhotoRegistrationChange.SuccessConfirmChange>,
) : FlowCollector<T> {

    /**
     * The value is ignored, so three upstream values produce three identical SuccessConfirmChange
     * emissions.
     */
    override suspend fun emit(value: T) =
        downstream.emit(ConfirmPhotoRegistrationChange.SuccessConfirmChange)
}
