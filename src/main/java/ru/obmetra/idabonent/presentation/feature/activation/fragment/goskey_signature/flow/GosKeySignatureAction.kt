/*
 * Defines the single intent this screen sends: a request to verify that the step is complete.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class GosKeySignatureAction : DtkBaseAction {
    object VerifyCompleteStepAction : GosKeySignatureAction()
}
