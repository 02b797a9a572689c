/*
 * Emits LoadingConfirmChange into the receiving collector and suspends until the downstream
 * collector has accepted it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange

internal suspend inline fun FlowCollector<ConfirmPhotoRegistrationChange>.emitConfirmLoading() =
    emit(ConfirmPhotoRegistrationChange.LoadingConfirmChange)
