/*
 * Presents a flow of ActivationModel values as a cold flow of SuccessConfirmChange, with one
 * success for each model. Each collect call starts a new collection of sourceFlow through a fresh
 * FetchInfoMapCollector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange

internal class FetchInfoMapFlow(
    private val sourceFlow: Flow<ActivationModel>,
) : Flow<ConfirmPhotoRegistrationChange.SuccessConfirmChange> {

    /**
     * Nothing is caught here, so the source's completion and exceptions reach the caller
     * unchanged, and an empty source produces no change.
     */
    override suspend fun collect(collector: FlowCollector<ConfirmPhotoRegistrationChange.SuccessConfirmChange>) =
        sourceFlow.collect(FetchInfoMapCollector(collector))
}
