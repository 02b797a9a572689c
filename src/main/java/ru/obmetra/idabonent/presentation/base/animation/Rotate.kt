/*
 * Provides a Transition that stores each view's rotation in both scenes under one key and, where
 * the angles differ, animates the view from the start angle to the end angle with an
 * ObjectAnimator.
 */
package ru.obmetra.idabonent.presentation.base.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues

/**
 * Animates the change of [View.getRotation] between the two scenes.
 */
class Rotate : Transition() {

    override fun captureStartValues(transitionValues: TransitionValues) = captureValues(transitionValues)

    override fun captureEndValues(transitionValues: TransitionValues) = captureValues(transitionValues)

    private fun captureValues(transitionValues: TransitionValues) {
        transitionValues.values[PROP_ROTATION] = transitionValues.view.rotation
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        if (startValues == null || endValues == null) return null
        val startRotation = startValues.values[PROP_ROTATION] as Float
        val endRotation = endValues.values[PROP_ROTATION] as Float
        // Equal angles need no animator, and returning null leaves the view untouched.
        if (startRotation == endRotation) return null
        val view = endValues.view
        // The view already shows its end angle, so it is set back to the start first; for example,
        // it goes back to 0 and then turns to 90.
        view.rotation = startRotation
        return ObjectAnimator.ofFloat(view, View.ROTATION, startRotation, endRotation)
    }

    companion object {
        private const val PROP_ROTATION = "rotate:rotation"
    }
}
