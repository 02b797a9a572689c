/*
 * Handles the load-info action by delegating to fetchInfoPhotoRegistration on the view model. The
 * action argument itself is not read.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationAction

internal suspend fun ConfirmPhotoRegistrationViewModel.loadInfoPhotoRegistration(
    action: ConfirmPhotoRegistrationAction.LoadInfoPhotoRegistrationAction
) = this.fetchInfoPhotoRegistration()
