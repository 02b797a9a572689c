package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationAction

/**
 * Преобразование [SelectIdentificationAction.ConfirmationCodeSberAuthAction]
 * [Action] события от View.
 *
 * @param action [SelectIdentificationAction.ConfirmationCodeSberAuthAction] Событие от View.
 */
/**
 * Runs with the view model as receiver. Only the action's param is read, and confirmCodeSberAuth's
 * result is returned.
 */
internal suspend fun SelectIdentificationViewModel.confirmationCodeSberAuthLambda(
    action: SelectIdentificationAction.ConfirmationCodeSberAuthAction
) = confirmCodeSberAuth(param = action.param)
