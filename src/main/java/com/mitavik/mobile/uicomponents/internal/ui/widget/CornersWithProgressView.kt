/*
 * Draws four L-shaped corner brackets around a rectangle given through setRect. The color depends
 * on the active flag, and the arms grow toward the middle of each side as progress goes from 0 to
 * 1. setProgress and setActive both animate progress from its current value to a target and cancel
 * any earlier animation. Each animation frame stores the new value and schedules a redraw. Nothing
 * is drawn until a rectangle is set. defaultWidth is the bracket thickness and defaultHeight the
 * base arm length.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat

import com.mitavik.mobile.uicomponents.R

import kotlin.math.abs
import kotlin.math.max

internal class CornersWithProgressView : View {
    private val activeColor: Int
    private val notActiveColor: Int

    private val defaultWidth: Int
    private val defaultHeight: Int

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    /**
     * Reused on every draw, so onDraw allocates no new rectangles.
     */
    private val drawRect = Rect()
    private val progressDistance = Point()

    private var rect: Rect? = null
    private var animation: ValueAnimator? = null

    private var progress: Float = 0f
    private var isActive: Boolean = false

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        activeColor = ContextCompat.getColor(context, R.color.uic_dc_corners_with_progress_active)
        notActiveColor = ContextCompat.getColor(context, R.color.uic_dc_corners_with_progress_not_active)

        defaultWidth = resources.getDimensionPixelSize(R.dimen.uic_dc_progress_corner_width)
        defaultHeight = resources.getDimensionPixelSize(R.dimen.uic_dc_progress_corner_height)
    }

    /**
     * Time left to animate from the current progress to 1, at 1000 ms per full unit with a 100 ms
     * floor: progress 0.3 gives 700 and 0.95 gives 100.
     */
    val animationFinishDuration: Long get() = max(100L, (abs(1f - progress) * 1000).toLong())

    /**
     * Any change of the flag also animates progress back to 0, so the new color shows at once
     * while the arms shrink.
     */
    fun setActive(isActive: Boolean) {
        this.isActive = isActive
        animateToProgress(0f)
    }

    /**
     * The value is not clamped here; the annotation only documents the 0 to 1 range.
     */
    fun setProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float) {
        animateToProgress(progress)
    }

    /**
     * Passing null stops drawing on the next frame.
     */
    fun setRect(rect: Rect?) {
        this.rect = rect
        invalidate()
    }

    private fun animateToProgress(progress: Float) {
        // Cancelling first means only one animator's listener writes progress at a time.
        animation?.cancel()

        // Starting from the current value, which may be partway through an animation, keeps the
        // arms from jumping.
        animation = ValueAnimator.ofFloat(this.progress, progress).apply {
            // 1 second per unit of distance with a 100 ms minimum: going from 0.2 to 0.8 takes 600
            // ms, and going from 0.5 to 0.5 takes 100 ms.
            duration = max(100L, (abs(progress - this@CornersWithProgressView.progress) * 1000).toLong())
            addUpdateListener {
                this@CornersWithProgressView.progress = it.animatedValue as Float
                postInvalidateOnAnimation()
            }
        }
        animation?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animator so it no longer posts redraws once the view is off the window.
        animation?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no rectangle set, nothing is drawn.
        val localRect = rect ?: return

        paint.color = if (isActive) activeColor else notActiveColor

        // Arm growth. With width 200, defaultWidth 4, defaultHeight 20 and progress 1: x = (100 +
        // 4 − 20) × 1 = 84, so each horizontal arm is 20 + 84 = 104 long. The arms from both
        // corners then overlap by 8 px in the middle and close the side. At progress 0.5 each arm
        // is 62 long.
        progressDistance.set(
            ((localRect.width() / 2 + defaultWidth - defaultHeight) * progress).toInt(),
            ((localRect.height() / 2 + defaultWidth - defaultHeight) * progress).toInt()
        )

        // top left
        drawRect.left = localRect.left
        // Vertical arm: defaultWidth thick, running down from the corner by the base length plus
        // the y growth.
        drawRect.top = localRect.top
        drawRect.right = drawRect.left + defaultWidth
        drawRect.bottom = drawRect.top + defaultHeight + progressDistance.y
        canvas.drawRect(drawRect, paint)
        // The same drawRect is reused for the horizontal arm, which is defaultWidth tall and runs
        // right by the base length plus the x growth.
        drawRect.right = drawRect.left + defaultHeight + progressDistance.x
        drawRect.bottom = drawRect.top + defaultWidth
        canvas.drawRect(drawRect, paint)

        // top right
        drawRect.right = localRect.right
        drawRect.top = localRect.top
        // Right-side corners are anchored to localRect.right and grow leftward.
        drawRect.left = drawRect.right - defaultWidth
        drawRect.bottom = drawRect.top + defaultHeight + progressDistance.y
        canvas.drawRect(drawRect, paint)
        drawRect.left = drawRect.right - defaultHeight - progressDistance.x
        drawRect.bottom = drawRect.top + defaultWidth
        canvas.drawRect(drawRect, paint)

        // bottom right
        drawRect.right = localRect.right
        drawRect.bottom = localRect.bottom
        drawRect.left = drawRect.right - defaultWidth
        // Bottom corners are anchored to localRect.bottom and grow upward.
        drawRect.top = drawRect.bottom - defaultHeight - progressDistance.y
        canvas.drawRect(drawRect, paint)
        drawRect.left = drawRect.right - defaultHeight - progressDistance.x
        drawRect.top = drawRect.bottom - defaultWidth
        canvas.drawRect(drawRect, paint)

        // bottom left
        drawRect.left = localRect.left
        drawRect.bottom = localRect.bottom
        drawRect.right = drawRect.left + defaultWidth
        drawRect.top = drawRect.bottom - defaultHeight - progressDistance.y
        canvas.drawRect(drawRect, paint)
        drawRect.right = drawRect.left + defaultHeight + progressDistance.x
        drawRect.top = drawRect.bottom - defaultWidth
        canvas.drawRect(drawRect, paint)
    }
}
