/*
 * Draws a looping loader of dots that circle a shared center with staggered start times. initView
 * builds one square RelativeLayout holding DOT_COUNT CircleView children, then waits for the first
 * pre-draw before calling startAnimation. startAnimation gives every dot its own
 * scale-plus-rotation set, delayed according to the dot's index. Only the last dot's set carries
 * this view as listener, so onAnimationEnd schedules the next full cycle after DELAY ms.
 */
package ru.obmetra.idabonent.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.core.view.doOnPreDraw

class CustomLoaderView : LinearLayout, Animation.AnimationListener
{
    private val density by lazy { resources.displayMetrics.density }
    private val dotRadius by lazy { DOT_RADIUS * density }
    // Side length in pixels of both this view and the dot group, padded by one dot radius; at
    // density 2 this is 100 + 10 = 110 px.
    private val sizeGroup by lazy { (SIZE_GROUP * density).toInt() + dotRadius.toInt() }
    private lateinit var dotsGroupView: RelativeLayout

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleRes: Int) : super(context, attrs, defStyleRes) {
        initView()
    }

    private fun startAnimation() {
        // Stagger of DURATION/20 per index: dot 10 waits 1000 ms, so it starts halfway through dot
        // 0's turn.
        fun getDurationHelper(i: Int) = (DURATION * i / 20)

        val size = dotsGroupView.childCount
        for (i in 0 until size) {
            val circleView = dotsGroupView.children.elementAt(i)
            // From and to scales are equal, so each dot keeps a constant size; dot 10 is drawn at
            // 0.5, while index 1 stays at full size like index 0 instead of 0.95.
            val fromXY = if (i != 1) 1.0F - (i.toFloat() / 20) else 1f
            val scaleAnimation = ScaleAnimation(
                fromXY, fromXY, fromXY, fromXY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            // The pivot's y is relative to the parent's height, so the dot orbits the group's
            // vertical center instead of spinning in place.
            val rotateAnimation = RotateAnimation(
                0F, 360F,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f
            )
            AnimationSet(true).apply {
                addAnimation(scaleAnimation)
                addAnimation(rotateAnimation)
                duration = DURATION.toLong()
                startOffset = getDurationHelper(i).toLong()
                fillAfter = false
                interpolator = AccelerateDecelerateInterpolator()
                circleView.startAnimation(this)
                // The last dot has the largest offset and finishes last (2000 + 1000 = 3000 ms),
                // so its end marks the end of the whole cycle.
                if (i == size - 1) setAnimationListener(this@CustomLoaderView)
            }
        }
    }

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        postDelayed({ startAnimation() }, DELAY)
    }

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs are ignored, and the view always reports sizeGroup by sizeGroup.
        setMeasuredDimension(sizeGroup, sizeGroup)
    }

    fun initView() {
        // initView is public, so clearing first keeps a repeated call from stacking a second dot
        // group.
        removeAllViews()
        dotsGroupView = RelativeLayout(context).apply {
            layoutParams = RelativeLayout.LayoutParams(sizeGroup, sizeGroup)
            gravity = Gravity.CENTER_HORIZONTAL
        }.also { addView(it) }

        repeat(DOT_COUNT) {
            dotsGroupView.addView(CircleView(context, dotRadius))
        }

        // Deferring to pre-draw ensures the dots are attached and laid out before the
        // parent-relative pivots are resolved.
        doOnPreDraw { startAnimation() }
    }

    companion object {
        private const val DURATION = 2000
        private const val DELAY = 200L
        private const val DOT_COUNT = 11
        private const val SIZE_GROUP = 50
        private const val DOT_RADIUS = 5
    }
}
