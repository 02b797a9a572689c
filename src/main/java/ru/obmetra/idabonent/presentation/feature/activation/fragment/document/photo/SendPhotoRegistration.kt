/*
 * Handles the send-photo action, using the step data from getDataStep to pick which view model
 * call receives the photo.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmPhotoRegistrationParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationAction

internal suspend fun ConfirmPhotoRegistrationViewModel.sendPhotoRegistration(
    action: ConfirmPhotoRegistrationAction.SendPhotoRegistrationAction
) = this.getDataStep().let { activationModel ->
    when {
        // When isEnabledAddressAsText is set, completeStep gets the photo and the model. Otherwise
        // the photo is wrapped in ConfirmPhotoRegistrationParam.
        activationModel.flow.isEnabledAddressAsText -> this.completeStep(action.photo, activationModel)
        else -> this.confirmPhotoRegistration(ConfirmPhotoRegistrationParam(action.photo))
    }
}
