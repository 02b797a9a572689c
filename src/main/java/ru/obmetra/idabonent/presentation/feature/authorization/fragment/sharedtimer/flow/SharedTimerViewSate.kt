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
     * Sets only this flag. isUnAvailableCodeSend keeps its old value, so both flags can be true
     * after alternating changes.
     */
    fun setAvailableCodeSend() = copy(
        isIdle = false,
        isAvailableCodeSend = true
    )

    fun setUnAvailableCodeSend() = copy(
        isIdle = false,
        isUnAvailableCodeSend = true
    )

    /**
     * isTimerFinish is not reset, so after a restart the finish flag from the last run stays set.
     */
    fun startTimer() = copy(
        isIdle = false,
        isStartTimer = true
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
