/*
 * Declares the actions this screen can dispatch; completing the step is the only one.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class PreviewScanRegistrationAction : DtkBaseAction {
    object SendCompletedStepAction : PreviewScanRegistrationAction()
}
