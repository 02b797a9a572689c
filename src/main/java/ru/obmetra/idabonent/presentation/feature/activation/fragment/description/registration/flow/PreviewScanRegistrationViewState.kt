/*
 * Holds the screen's state: isIdle starts false, and completeStepState returns a copy with it
 * true.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class PreviewScanRegistrationViewState(
    val isIdle: Boolean = false
) : DtkBaseState {
    fun completeStepState() = copy(isIdle = true)
}
