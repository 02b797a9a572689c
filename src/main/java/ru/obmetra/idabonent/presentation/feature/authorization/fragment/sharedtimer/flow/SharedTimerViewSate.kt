package ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class SharedTimerViewSate(
    val isIdle: Boolean = false,
    val isAvailableCodeSend: Boolean = false,
    val isUnAvailableCodeSend: Boolean = false,
    val isStartTimer: Boolean = false,
    val isTimerFinish: Boolean = false,
    val timerTick: Long? = null,
    val timerRemainingTick: Long? = null
) : DtkBaseState {
    /**
     * Sets this flag and clears isUnAvailableCodeSend, so only one of the two flags is true
     * after alternating changes.
     */
    fun setAvailableCodeSend() = copy(
        isIdle = false,
        isAvailableCodeSend = true,
        isUnAvailableCodeSend = false
    )

    fun setUnAvailableCodeSend() = copy(
        isIdle = false,
        isAvailableCodeSend = false,
        isUnAvailableCodeSend = true
    )

    /**
     * isTimerFinish is reset, so after a restart the finish flag from the last run is cleared.
     */
    fun startTimer() = copy(
        isIdle = false,
        isStartTimer = true,
        isTimerFinish = false
    )

    fun onTimerTick(timerTick: Long?) = copy(
        isIdle = false,
        timerTick = timerTick
    )

    fun onTimerRemainingTick(timerRemainingTick: Long?) = copy(
        isIdle = false,
        timerRemainingTick = timerRemainingTick
    )

    fun onTimerFinish(isTimerFinish: Boolean) = copy(
        isIdle = false,
        isTimerFinish = isTimerFinish
    )


}
