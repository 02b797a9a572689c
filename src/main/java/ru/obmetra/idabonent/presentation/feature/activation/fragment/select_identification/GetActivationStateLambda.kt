package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationAction

/**
 * Преобразование [SelectIdentificationAction.GetActivationStateAction]
 * [Action] события от View.
 *
 * @param action [SelectIdentificationAction.GetActivationStateAction] Событие от View.
 */
/**
 * The action's contents are ignored. It only selects this handler, which returns
 * getActivationState's result.
 */
internal suspend fun SelectIdentificationViewModel.getActivationStateLambda(
    action: SelectIdentificationAction.GetActivationStateAction
) = getActivationState()
