/*
 * Intents sent to the point verification screen; only CreatePointAction carries data, the entered
 * code, while the other three are singletons.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class PointVerificationAction : DtkBaseAction {
    object GetPointAction : PointVerificationAction()
    object CompleteVerificationAction : PointVerificationAction()
    object SendRequestVerificationAction : PointVerificationAction()
    class CreatePointAction(val code: String) : PointVerificationAction()
}
