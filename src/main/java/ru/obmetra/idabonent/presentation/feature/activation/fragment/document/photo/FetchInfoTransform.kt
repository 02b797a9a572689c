/*
 * Passes every SuccessConfirmChange from source into the receiving collector as the wider change
 * type, and suspends until source completes.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange

internal suspend inline fun FlowCollector<ConfirmPhotoRegistrationChange>.fetchInfoTransform(
    source: Flow<ConfirmPhotoRegistrationChange.SuccessConfirmChange>,
) = source.collect(FetchInfoTransformCollector(this))
