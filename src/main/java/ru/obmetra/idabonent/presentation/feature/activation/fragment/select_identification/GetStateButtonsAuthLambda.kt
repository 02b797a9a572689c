package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationAction

/**
 * Преобразование [SelectIdentificationAction.GetStateButtonsAuthAction]
 * [Action] события от View.
 *
 * @param action [SelectIdentificationAction.GetStateButtonsAuthAction] Событие от View.
 */
/**
 * The action's contents are ignored. It only selects this handler, which returns
 * fetchStateButtonAuth's result.
 */
internal suspend fun SelectIdentificationViewModel.getStateButtonsAuthLambda(
    action: SelectIdentificationAction.GetStateButtonsAuthAction
) = fetchStateButtonAuth()
