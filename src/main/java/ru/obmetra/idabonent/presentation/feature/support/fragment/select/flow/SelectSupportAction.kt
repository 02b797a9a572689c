/*
 * Declares the two object actions, both DtkBaseAction subtypes, that this select-support flow
 * accepts.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.select.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class SelectSupportAction : DtkBaseAction {

    object GetStateAuthAction : SelectSupportAction()

    object LogoutAuthAction : SelectSupportAction()

}
