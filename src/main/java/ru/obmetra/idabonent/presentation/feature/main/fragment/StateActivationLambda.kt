/*
 * Callable wrapper that ignores the action's contents and returns the result of the view model's
 * fetchStateActivation.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

internal class StateActivationLambda(private val model: MainViewModel) {
    suspend operator fun invoke(action: MainAction.GetStateActivationAction) = model.fetchStateActivation()
}
