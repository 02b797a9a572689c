/*
 * Shows a tip bubble whose text fades out, changes, fades in and is held, either as a temporary
 * message for a given time or as a permanent one that comes back once a temporary message ends.
 * Each show call goes through showTextWithAnimation, which chains the fade-out, text swap, fade-in
 * and hold as nested ViewPropertyAnimator steps. Only the running step is kept in animation, so
 * one cancel stops the whole chain. The private State records what is on screen and any permanent
 * text waiting, and the hold's end action reads it to choose between bringing that text back and
 * fading out.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.tip

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewPropertyAnimator
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.uicomponents.internal.ui.setVisible
import java.util.concurrent.TimeUnit

/**
 * Starts fully transparent and becomes visible only through a show call's fade-in or the direct
 * restore in onDetachedFromWindow.
 */
internal class TipTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val textView: TextView

    private val threeDotsProgressViewView: ThreeDotsProgressView
    /**
     * Taken from the inflated background so that setColor tints the drawn shape; the cast throws
     * unless uic_tip_textview inflates to a GradientDrawable.
     */
    private val backgroundGradientDrawable: GradientDrawable

    /**
     * Holds whichever step of the fade chain is running so that cancel reaches it; a canceled
     * ViewPropertyAnimator skips its end action, so the later steps never start.
     */
    private var animation: ViewPropertyAnimator? = null
    /**
     * Read by the hold's end action, which may run long after the show call that set it.
     */
    private var state: State = State.None

    init {

        orientation = VERTICAL

        setBackgroundResource(R.drawable.uic_tip_textview)
        backgroundGradientDrawable = background as GradientDrawable

        resources.getDimensionPixelOffset(R.dimen.uic_tip_text_view_padding_vertical).let { v ->
            resources.getDimensionPixelOffset(R.dimen.uic_tip_text_view_padding_horizontal).let { h ->
                setPadding(h, v, h, v)
            }
        }

        textView = TextView(context).apply {
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            TextViewCompat.setTextAppearance(this, R.style.MitavikUITextStyleNormal)
        }
        addView(textView)

        threeDotsProgressViewView = ThreeDotsProgressView(context).apply {
            layoutParams = LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.uic_three_dots_progress_bar_width),
                context.resources.getDimensionPixelSize(R.dimen.uic_three_dots_progress_bar_height)
            ).apply {
                gravity = Gravity.CENTER
                topMargin = context.resources.getDimensionPixelSize(R.dimen.uic_three_dots_progress_top_margin)
            }
        }
        addView(threeDotsProgressViewView)
        threeDotsProgressViewView.setAnimationEnabled(true)

        alpha = 0f
    }

    /**
     * Hides at once but leaves the old text in textView; the cancel drops any pending hold, so a
     * parked permanent text will not come back.
     */
    fun hideAllText() {
        animation?.cancel()
        alpha = 0f
        state = State.None
    }

    override fun onDetachedFromWindow() {
        // Canceled first so that no end action of the chain fires after detach.
        animation?.cancel()
        // With no hold left to end it, a temporary text is dropped and any stored permanent text
        // is put on screen straight away.
        when (val currState = state) {
            State.Temporary -> hideAllText()
            is State.BasePermanent.TemporaryOverridePermanent -> {
                textView.text = currState.permanentText
                threeDotsProgressViewView.setAnimationEnabled(currState.isProgressBarVisible)
                threeDotsProgressViewView.setVisible(currState.isProgressBarVisible)
                alpha = 1f
                state = State.BasePermanent.Permanent(currState.permanentText, currState.isProgressBarVisible)
            }
            else -> Unit
        }
        super.onDetachedFromWindow()
    }

    fun setColor(@ColorRes colorId: Int) {
        val color = ContextCompat.getColor(context, colorId)
        backgroundGradientDrawable.setColor(color)
    }

    fun setProgressColor(@ColorInt color: Int) {
        threeDotsProgressViewView.setColor(color)
    }

    fun setTextColor(@ColorInt color: Int) {
        textView.setTextColor(color)
    }

    /**
     * Replaces what is on screen only when nothing temporary is showing; otherwise the text is
     * parked in TemporaryOverridePermanent and shown when the temporary hold ends.
     */
    fun showPermanentText(text: String, isProgressBarVisible: Boolean) {
        val permanentState: State.BasePermanent
        when (val currState = state) {
            State.None, is State.BasePermanent.Permanent -> {
                permanentState = State.BasePermanent.Permanent(text, isProgressBarVisible)
                // Skips a repeat. With Permanent("A", false) on screen, a second call with "A",
                // false is equal as a data class and does nothing, while "A", true animates.
                if (currState != permanentState || currState !is State.BasePermanent.Permanent) {
                    showTextWithAnimation(PERMANENT_TEXT_TIME, text, isProgressBarVisible)
                }
            }
            is State.BasePermanent.TemporaryOverridePermanent, State.Temporary -> {
                permanentState = State.BasePermanent.TemporaryOverridePermanent(text, isProgressBarVisible)
            }
        }
        state = permanentState
    }

    /**
     * Temporary text always hides the progress dots; a permanent text on screen or parked is
     * carried into TemporaryOverridePermanent so that the end of the hold restores it.
     */
    fun showTemporaryText(text: String, duration: Long) {
        showTextWithAnimation(duration, text, false)
        val currState = state
        state = when (currState) {
            State.None, State.Temporary -> State.Temporary
            is State.BasePermanent -> State.BasePermanent.TemporaryOverridePermanent(
                currState.permanentText, currState.isProgressBarVisible
            )
        }
    }

    private fun showTextWithAnimation(
        duration: Long,
        text: String,
        isProgressBarVisible: Boolean
    ) {
        animation?.cancel()
        // Fade-out time is proportional to how visible the view currently is
        val animationDuration = DISAPPEARING_TIME * alpha
        // With DISAPPEARING_TIME 300 and alpha 0.5 the fade-out lasts 150 ms; at alpha 0 it takes
        // no time.
        animation = animate()
            .setDuration(animationDuration.toLong())
            .setStartDelay(0)
            .alpha(0f)
            .withEndAction {
                // Text and dots change only once the view is fully transparent.
                textView.text = text
                threeDotsProgressViewView.setAnimationEnabled(isProgressBarVisible)
                threeDotsProgressViewView.setVisible(isProgressBarVisible)
                animation = animate()
                    .setDuration(APPEARING_TIME)
                    .setStartDelay(0)
                    .alpha(1f)
                    .withEndAction {
                        // A zero-length step whose start delay is the hold: the duration argument
                        // for temporary text, PERMANENT_TEXT_TIME for permanent text.
                        animation = animate()
                            .setDuration(0)
                            .setStartDelay(duration)
                            .withEndAction {
                                // A parked permanent text wins: it becomes Permanent and restarts
                                // the chain with a one-day hold. Otherwise the state clears and
                                // the view fades out, which also happens to a permanent text once
                                // its day has passed.
                                if (state is State.BasePermanent.TemporaryOverridePermanent) {
                                    val currentState = state as State.BasePermanent.TemporaryOverridePermanent
                                    state = State.BasePermanent.Permanent(
                                        currentState.permanentText,
                                        currentState.isProgressBarVisible
                                    )

                                    showTextWithAnimation(
                                        PERMANENT_TEXT_TIME,
                                        currentState.permanentText,
                                        currentState.isProgressBarVisible
                                    )
                                } else {
                                    state = State.None
                                    animation = animate().setStartDelay(0).alpha(0f).setDuration(DISAPPEARING_TIME)
                                    animation?.start()
                                }
                            }
                        animation?.start()
                    }
                animation?.start()
            }
        animation?.start()
    }

    /**
     * None means nothing is shown, Temporary means only a temporary text, Permanent means a
     * permanent text is on screen, and TemporaryOverridePermanent means a temporary text is on
     * screen with a permanent one waiting.
     */
    private sealed class State {
        object None : State()

        sealed class BasePermanent : State() {
            abstract val permanentText: String
            abstract val isProgressBarVisible: Boolean

            data class Permanent(
                override val permanentText: String,
                override val isProgressBarVisible: Boolean = false
            ) : BasePermanent()

            /**
             * Not a data class, so instances compare by identity; only Permanent takes part in the
             * equality check in showPermanentText.
             */
            class TemporaryOverridePermanent(
                override val permanentText: String,
                override val isProgressBarVisible: Boolean
            ) : BasePermanent()
        }

        object Temporary : State()
    }

    companion object {
        private val DISAPPEARING_TIME = TimeUnit.MILLISECONDS.toMillis(300)
        private val APPEARING_TIME = TimeUnit.MILLISECONDS.toMillis(300)
        /**
         * One day, 86,400,000 ms, used as the hold for permanent text.
         */
        private val PERMANENT_TEXT_TIME = TimeUnit.DAYS.toMillis(1)
    }
}
