/*
 * Exposes the view model's completeStep as an extension, passing the ActivationModel through
 * unchanged and returning its flow of SelectIdentificationChange values without collecting or
 * transforming it.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationChange

internal suspend fun SelectIdentificationViewModel.getActivationStateCompleteStep(
    model: ActivationModel
): Flow<SelectIdentificationChange> = completeStep(model)
