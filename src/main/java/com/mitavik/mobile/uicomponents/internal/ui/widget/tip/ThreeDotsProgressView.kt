/*
 * Draws three dots whose size and opacity pulse from left to right in a looping one-second
 * progress animation. Each frame uses the wall clock to find its place in an eight-step keyframe
 * table. It blends the current and next keyframes linearly, then posts another frame. Nothing is
 * drawn until setAnimationEnabled(true) is called.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.tip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

internal class ThreeDotsProgressView @JvmOverloads constructor(
	context: Context,
	attributeSet: AttributeSet? = null,
	defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

	companion object {
		private val ANIMATION_TIME = TimeUnit.SECONDS.toMillis(1)
		/**
		 * Eight keyframes, each holding three dots. A fraction of 0.125 with alpha 0 hides a dot,
		 * so dots fade in on the left and out on the right.
		 */
		private val STATES = listOf(
			listOf(CircleState(0.125f, 0), CircleState(0.125f, 0), CircleState(0.125f, 0)),
			listOf(CircleState(0.5f), CircleState(0.125f, 0), CircleState(0.125f, 0)),
			listOf(CircleState(0.75f), CircleState(0.5f), CircleState(0.125f, 0)),
			listOf(CircleState(1f), CircleState(0.75f), CircleState(0.5f)),
			listOf(CircleState(0.75f), CircleState(1f), CircleState(0.75f)),
			listOf(CircleState(0.5f), CircleState(0.75f), CircleState(1f)),
			listOf(CircleState(0.125f, 0), CircleState(0.5f), CircleState(0.75f)),
			listOf(CircleState(0.125f, 0), CircleState(0.125f, 0), CircleState(0.5f))
		)

		/**
		 * 1000 ms over eight keyframes gives 125 ms per keyframe. Because 125 divides 1000 evenly,
		 * the keyframe boundaries line up with the cycle.
		 */
		private val STATE_ANIMATION_TIME = ANIMATION_TIME / STATES.size
	}

	private val paint = Paint().apply {
		isAntiAlias = true
		color = Color.WHITE
		style = Paint.Style.FILL
	}
	private val circlePoint = PointF()
	private val fullCircleSize = (4 * (context.resources.displayMetrics.density)).roundToInt()
	private var circleRadius: Float = 0.0f
	private var isAnimationEnabled: Boolean = false
	private var stateIndex: Int = 0
	private var nextStateIndex: Int = 0
	private var stateProgress: Float = 0f

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		if (!isAnimationEnabled) {
			return
		}
		circlePoint.apply {
			x = width / 6.0f
			y = height / 2.0f
		}

		// Example: 437 ms into a cycle gives a progress of 0.437, so keyframe 3 blends into
		// keyframe 4, and stateProgress is 62/125, about 0.5.
		val animationProgress = (System.currentTimeMillis() % ANIMATION_TIME).toFloat() / ANIMATION_TIME
		stateIndex = (animationProgress * STATES.size).toInt()
		nextStateIndex = (stateIndex + 1) % STATES.size

		stateProgress = (System.currentTimeMillis() % STATE_ANIMATION_TIME).toFloat() / STATE_ANIMATION_TIME

		for (i in 0..2) {
			val circleState = STATES[stateIndex][i]
			val nextCircleState = STATES[nextStateIndex][i]
			val size = circleState.sizeFraction * (1 - stateProgress) + nextCircleState.sizeFraction * stateProgress
			circleRadius = size * fullCircleSize

			val alpha = ((1 - stateProgress) * circleState.alpha + stateProgress * nextCircleState.alpha).roundToInt()
			paint.alpha = alpha
			canvas.drawCircle(circlePoint.x, circlePoint.y, circleRadius, paint)

			// width / 3 is integer division, so the centres fall at width/6, then about width/2
			// and 5·width/6.
			circlePoint.x += width / 3
		}
		// After the animation is disabled, onDraw returns before reaching this line, and the frame
		// loop stops.
		postInvalidateOnAnimation()
	}

	fun setAnimationEnabled(isEnabled: Boolean) {
		isAnimationEnabled = isEnabled
		postInvalidateOnAnimation()
	}

	fun setColor(@ColorInt color: Int) {
		paint.color = color
	}

	private data class CircleState(
		val sizeFraction: Float,
		val alpha: Int = 255
	)
}
