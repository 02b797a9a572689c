/*
 * These are the timer results that SharedTimerReducer folds into state. TimerTick and
 * CheckRemainingTimer both carry milliseconds but go to separate fields, timerTick and
 * timerRemainingTick.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow

sealed class SharedTimerChange {

    class AvailableCodeSend(val availableCodeSend: Boolean) : SharedTimerChange()

    object StartTimer : SharedTimerChange()

    class TimerTick(val millisUntilFinished: Long) : SharedTimerChange()

    class CheckRemainingTimer(val millisUntilFinished: Long) : SharedTimerChange()

    object TimerOnFinish : SharedTimerChange()

}
