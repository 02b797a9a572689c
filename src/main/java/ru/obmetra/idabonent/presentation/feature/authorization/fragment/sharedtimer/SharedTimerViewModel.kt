/*
 * Runs a one-second countdown whose remaining milliseconds are saved in SharedPreferences under a
 * key that ends with a type, so a later CheckRemainingTimer can resume it. Each action passed to
 * bind becomes a one-item flow, which is mapped to a change, folded by the reducer from an idle
 * seed and posted to stateLiveData. The CountDownTimer callbacks call bind again with TimerTick
 * and TimerCancel, so ticks and the finish take the same reducer path. CheckRemainingTimer must
 * set timerType before any timer starts, because every key is built from it.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer

import android.content.SharedPreferences
import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerAction
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerChange
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerReducer
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerViewSate

class SharedTimerViewModel(
    private val sharedPreferences: SharedPreferences
) : DtkBaseViewModel<SharedTimerAction, SharedTimerViewSate>() {
    companion object {

        @Deprecated("Используется для получения дефолтного значения если он нет таймера")
        private const val DEF_VALUE = 0L

        @Deprecated("Ключ для сохранения оставшегося времени таймера")
        private const val TIMER_REMAINING_TIME_KEY = "TimerEndTime"

        @Deprecated("Милисекунды в минуте")
        private const val MINUTE_IN_MILLIS = 60_000L

        @Deprecated("Милисекунды в секунде")
        private const val SECOND_IN_MILLIS = 1_000L
    }

    private val reducer = SharedTimerReducer()

    /**
     * Shared by bind and the timer callbacks. It keeps a second timer from starting and decides
     * whether a code can be sent.
     */
    private var isTimerRunning = false
    /**
     * Assigned only in startTimer. A TimerCancel handled before any start reads an unassigned
     * lateinit, which throws.
     */
    private lateinit var timer: CountDownTimer

    /**
     * Set only by CheckRemainingTimer. The preferences key is TIMER_REMAINING_TIME_KEY followed by
     * this value.
     */
    private lateinit var timerType: String

    override fun bind(action: SharedTimerAction) {

        val availableCodeSend = flowOf(action)
            .filterIsInstance<SharedTimerAction.CheckAvailableCodeSend>()
            .map { SharedTimerChange.AvailableCodeSend(availableCodeSend = !isTimerRunning) }

        val startTimer = flowOf(action)
            .filterIsInstance<SharedTimerAction.StartTimer>()
            .map {
                // The flag turns true on the first onTick, not here.
                if (!isTimerRunning) startTimer()
                SharedTimerChange.StartTimer
            }

        val timerTick = flowOf(action)
            .filterIsInstance<SharedTimerAction.TimerTick>()
            .map { SharedTimerChange.TimerTick(it.millisUntilFinished) }

        val timerCancel = flowOf(action)
            .filterIsInstance<SharedTimerAction.TimerCancel>()
            .map {
                // The flag is cleared before cancel. This branch also runs from onFinish, after
                // the timer has already ended.
                isTimerRunning = false
                timer.cancel()
                SharedTimerChange.TimerOnFinish
            }

        val checkRemainingTimer = flowOf(action).filterIsInstance<SharedTimerAction.CheckRemainingTimer>()
            .map { action ->
                timerType = action.type
                // Reads 0 when nothing is stored for this type.
                val remainingTime = sharedPreferences.getLong("$TIMER_REMAINING_TIME_KEY$timerType", DEF_VALUE)

                // While a timer runs, this reports 0 and does not start a second one.
                if (isTimerRunning) {
                    SharedTimerChange.CheckRemainingTimer(DEF_VALUE)
                } else {
                    if (remainingTime > 0) {
                        isTimerRunning = true
                        // startTimer reads the same key, so a stored 42000 resumes as a 42-second
                        // countdown.
                        startTimer()
                        SharedTimerChange.CheckRemainingTimer(remainingTime)
                    } else {
                        SharedTimerChange.CheckRemainingTimer(DEF_VALUE)
                    }
                }

            }

        merge(
            availableCodeSend,
            startTimer,
            timerTick,
            timerCancel,
            checkRemainingTimer
        )
            .scan(SharedTimerViewSate(isIdle = true)) { sate, change ->
                reducer.invoke(sate, change)
            }
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)

    }

    private fun startTimer() {
        // With no saved value, a fresh start counts down 60 000 ms.
        val endTime = sharedPreferences.getLong("$TIMER_REMAINING_TIME_KEY$timerType", MINUTE_IN_MILLIS)
        timer = object : CountDownTimer(endTime, SECOND_IN_MILLIS) {
            override fun onFinish() {
                isTimerRunning = false
                // Removing the key makes the next CheckRemainingTimer read 0, so a finished timer
                // is not resumed.
                sharedPreferences.edit().remove("$TIMER_REMAINING_TIME_KEY$timerType").apply()
                bind(SharedTimerAction.TimerCancel)
            }

            override fun onTick(millisUntilFinished: Long) {
                isTimerRunning = true
                // The remaining time is saved on every tick, so a resume is off by at most one
                // tick interval.
                sharedPreferences.edit()
                    .putLong("$TIMER_REMAINING_TIME_KEY$timerType", millisUntilFinished)
                    .apply()
                bind(SharedTimerAction.TimerTick(millisUntilFinished))
            }
        }
        timer.start()
    }
}
