/*
 * Follows a blink sequence from per-frame eye-open probabilities. Each change call rounds the
 * value to two decimals and compares it with 0.7. Open, then closed, then two open frames lead to
 * FinishVerify. A closed frame after the reopen sends the check back to Idle. FinishVerify never
 * changes through change; only initState can leave it.
 */
package ru.obmetra.idabonent.presentation.base.camera.vision.face

import kotlin.math.roundToInt

class FaceEyesStateMachine {

    private var currentState: FaceEyesState = FaceEyesState.Idle

    val state: FaceEyesState
        get() = currentState

    fun change(probability: Float) {

        // The rounding means 0.704 becomes 0.70, which is not above 0.7 and so counts as closed;
        // 0.706 becomes 0.71 and counts as open.
        val prob = (probability * DECIMAL_PLACES).roundToInt() / DECIMAL_PLACES

        when (currentState) {
            is FaceEyesState.Idle -> {
                currentState = if (prob > AVERAGE_PROBABILITY)
                    FaceEyesState.OpenEyes else FaceEyesState.Idle
            }
            is FaceEyesState.OpenEyes -> {
                currentState = if (prob > AVERAGE_PROBABILITY)
                    FaceEyesState.OpenEyes else FaceEyesState.CloseEyes
            }
            is FaceEyesState.CloseEyes -> {
                currentState = if (prob > AVERAGE_PROBABILITY)
                    FaceEyesState.AgainOpenEyes else FaceEyesState.CloseEyes
            }
            is FaceEyesState.AgainOpenEyes -> {
                currentState = if (prob > AVERAGE_PROBABILITY)
                    FaceEyesState.FinishVerify else FaceEyesState.Idle
            }
            is FaceEyesState.FinishVerify -> { /* final state, stays as is */ }
        }

    }

    fun initState(state: FaceEyesState) { currentState = state }

    private companion object {
        const val DECIMAL_PLACES   = 100F
        const val AVERAGE_PROBABILITY = 0.7
    }

}
