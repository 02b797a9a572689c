/*
 * Declares the one action this flow accepts: a request to fetch registration data.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class RegistrationAcceptAction : DtkBaseAction {

    object GetDataRegistrationAction : RegistrationAcceptAction()

}
