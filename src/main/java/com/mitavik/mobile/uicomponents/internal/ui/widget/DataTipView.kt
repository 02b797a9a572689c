/*
 * A text tip that places itself vertically in its parent inside a band set by top and bottom
 * limits. moveToY sets the position at once; a null y, or a y outside the band, makes it use the
 * centered default. moveTopToY turns off default positioning. If the view has no size yet, it
 * stores the target until onSizeChanged applies it. The background shows only for non-empty text,
 * and only if showBackground asked for it or the flag stored by the last moveToY is false.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.uicomponents.internal.ui.isNotZeroSize
import com.mitavik.mobile.uicomponents.internal.ui.isZeroSize

class DataTipView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {
    private var delayedSetPositionY: Int? = null
    private var isOutsideAreaOfInterest: Boolean = false
    private var shouldShowBackground = false

    /**
     * Margin that setBottomLimit subtracts and moveTopToY adds to the requested y.
     */
    private val tipMargin = resources.getDimensionPixelOffset(R.dimen.uic_dc_tip_view_vertical_margin)
    private val limits = Rect()
    private var isDefaultPositionEnabled = true

    fun setBottomLimit(bottomLimit: Int) {
        // limits.bottom is read as a distance up from the parent's bottom edge, not as a y
        // coordinate.
        limits.bottom = bottomLimit - tipMargin
    }

    fun setTopLimit(topLimit: Int) {
        limits.top = topLimit
    }

    fun moveToY(integer: Int?) {
        val parent = parent as View

        val (outside, positionY) =
            if (integer == null) {
                false to getDefaultPositionY(parent)
            } else {
                val top = limits.top
                // Largest y at which the tip stays above the bottom band: parent 1000,
                // limits.bottom 200 and height 50 give 750.
                val bottom = parent.height - limits.bottom - height

                // Both bounds are inclusive, so y equal to top or bottom counts as inside.
                val inside = if (top > integer || bottom < integer) {
                    false
                } else {
                    true
                }
                inside to (if (inside) integer else getDefaultPositionY(parent))
            }

        isOutsideAreaOfInterest = outside
        // A zero-duration animation moves the view to positionY with no visible transition.
        animate()
            .y(positionY.toFloat())
            .setDuration(0L)
            .start()

        showBackgroundInternal()
    }

    fun moveTopToY(y: Int) {
        isDefaultPositionEnabled = false
        val newY = y + tipMargin

        // If isNotZeroSize reports true, the tip moves now and nothing is stored. Otherwise newY
        // waits for onSizeChanged.
        delayedSetPositionY = if (isNotZeroSize()) {
            moveToY(newY)
            null
        } else {
            newY
        }
    }

    fun setTipText(tip: String, shouldHighlight: Boolean = false) {
        // Highlighted tips use the accent color; all others are white.
        setTextColor(ContextCompat.getColor(context, if (shouldHighlight) R.color.uic_dc_accent_color else android.R.color.white))
        text = tip
    }

    fun showBackground(shouldShowBackground: Boolean) {
        this.shouldShowBackground = shouldShowBackground
        showBackgroundInternal()
    }

    /**
     * Repositions after a size change: the centered default until moveTopToY is first called, then
     * the stored y. The stored y is never cleared, so later size changes apply it again.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (isZeroSize()) {
            return
        } else if (isDefaultPositionEnabled) {
            val parent = parent as View
            moveToY(getDefaultPositionY(parent))
        } else {
            delayedSetPositionY?.let { moveToY(it) }
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Changes in text can turn the background on or off, because empty text always hides it.
        showBackgroundInternal()
    }

    /**
     * Centers the tip in the band: parent 1000, top 100, bottom 200 and height 50 give (1000 + 100
     * − 200 − 50) / 2 = 425.
     */
    private fun getDefaultPositionY(parent: View): Int {
        return (parent.height + limits.top - limits.bottom - height) / 2
    }

    private fun showBackgroundInternal() {
        // Non-empty text is required in every case. After that, either the showBackground request
        // or a false stored flag is enough.
        if ((shouldShowBackground || !isOutsideAreaOfInterest) && !text.isNullOrEmpty()) {
            setBackgroundResource(R.drawable.uic_data_tip_view)
        } else {
            background = null
        }
    }
}
