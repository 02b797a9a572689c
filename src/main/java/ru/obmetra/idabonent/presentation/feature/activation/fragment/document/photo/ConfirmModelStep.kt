/*
 * Delegates to the view model's completeStep, passing null first and the given model second.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import ru.obmetra.idabonent.domain.model.activation.ActivationModel

internal suspend inline fun ConfirmPhotoRegistrationViewModel.confirmModelStep(
    model: ActivationModel,
) = completeStep(null, model)
