/*
 * Emits the loading state into any ConfirmPhotoRegistrationChange collector, as the companion of
 * emitErrorChange in the same package.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationChange

internal suspend fun FlowCollector<ConfirmPhotoRegistrationChange>.emitLoadingInfoChange() {
    emit(ConfirmPhotoRegistrationChange.LoadingInfoChange)
}
