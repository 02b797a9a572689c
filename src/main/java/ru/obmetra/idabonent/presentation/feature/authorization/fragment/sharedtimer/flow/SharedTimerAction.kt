/*
 * Lists the intents for the shared countdown: check whether a code can be sent, start or cancel
 * the timer, report a tick, or ask for the time remaining for a type string.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class SharedTimerAction : DtkBaseAction {

    object CheckAvailableCodeSend : SharedTimerAction()

    object StartTimer : SharedTimerAction()

    object TimerCancel : SharedTimerAction()

    class TimerTick(val millisUntilFinished: Long) : SharedTimerAction()

    class CheckRemainingTimer(val type: String) : SharedTimerAction()
}
