/*
 * Flies a captured bitmap into a counter view. A temporary ImageView is added to the container,
 * then moved to the counter's window position while shrinking to 1% over 600 ms. It is removed
 * once the animation ends.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.multipage

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView

internal object PreviewAnimation {
    @SuppressLint("ObjectAnimatorBinding")
    fun startAnimation(
        context: Context,
        container: ViewGroup,
        counterView: View,
        image: Bitmap
    ) {
        val imageView = ImageView(context)
        imageView.setImageBitmap(image)
        // With the pivot at the top-left corner, the shrink keeps that corner on the animated x/y
        // target instead of collapsing toward the centre.
        imageView.pivotX = 0.0f
        imageView.pivotY = 0.0f
        container.addView(imageView)

        // The counter's top-left window coordinates become the end values of the x and y
        // animators.
        val location = IntArray(2)
        counterView.getLocationInWindow(location)

        // Starts from the new view's current x/y, which stay 0 until it is laid out.
        val translateX =
            ObjectAnimator.ofFloat(imageView, "x", imageView.x, location[0].toFloat())
        val translateY =
            ObjectAnimator.ofFloat(imageView, "y", imageView.y, location[1].toFloat())
        val scaleToZero =
            ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1.0f, 0.01f)
        val scaleFromZero =
            ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1.0f, 0.01f)
        // All four animators share one interpolator and duration, so the move and the shrink
        // finish together.
        with(AnimatorSet()) {
            interpolator = AccelerateInterpolator()
            duration = 600
            playTogether(translateX, translateY, scaleToZero, scaleFromZero)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                // Drops the bitmap reference and the temporary view once the animation ends.
                override fun onAnimationEnd(animation: Animator?) {
                    imageView.setImageBitmap(null)
                    container.removeView(imageView)
                }
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            })
            start()
        }
    }
}
