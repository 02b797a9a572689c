/*
 * Maps each SharedTimerChange to SharedTimerViewSate through its copy helpers, so every change
 * also sets isIdle to false.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow

class SharedTimerReducer : (SharedTimerViewSate, SharedTimerChange) -> SharedTimerViewSate {

    override fun invoke(state: SharedTimerViewSate, change: SharedTimerChange): SharedTimerViewSate =
        when (change) {
            is SharedTimerChange.AvailableCodeSend -> if (change.availableCodeSend) {
                // Runs when availableCodeSend is true. With false, the else branch gives
                // isAvailableCodeSend=false and isUnAvailableCodeSend=true, so the two flags
                // always hold opposite values after this change.
                state.setAvailableCodeSend()
            } else {
                state.setUnAvailableCodeSend()
            }
            // Sets isStartTimer and clears the finish flag, and leaves the tick values from
            // earlier runs unchanged.
            SharedTimerChange.StartTimer -> state.startTimer()
            // Finish is always recorded as true; only StartTimer sets it back to false.
            SharedTimerChange.TimerOnFinish -> state.onTimerFinish(true)
            is SharedTimerChange.TimerTick -> state.onTimerTick(change.millisUntilFinished)
            is SharedTimerChange.CheckRemainingTimer -> state.onTimerRemainingTick(change.millisUntilFinished)
        }

}
