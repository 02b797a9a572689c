/*
 * Lists the actions a controller can receive for an activation flow: start a new activation,
 * continue a saved ActivationModel, start a remote activation, or complete a given Step.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.contract.usecase.Step
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

sealed class ActivationAction : DtkBaseAction {
    object StartActivationAction : ActivationAction()
    object RemoteActivationAction : ActivationAction()
    class CompleteActivationAction(val step: Step) : ActivationAction()
    class ContinueActivationAction(val model: ActivationModel) : ActivationAction()
}
