/*
 * Extends the control button with a full-size overlay, drawn beneath the icon, that marks the
 * checked state with a stroke and a half-transparent fill in a color the caller picks. Callers set
 * that color with setCheckedColor and then show or hide the overlay with showEnabled. The
 * overlay's drawable is mutated once at construction, so these edits stay on this button.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.mitavik.mobile.uicomponents.R

class CameraCheckableButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CameraControlButton(context, attrs, defStyleAttr) {
    /**
     * Background of the overlay view, which setCheckedColor edits in place.
     */
    private val checkedGradientDrawable: GradientDrawable
    private val checkedView = View(context)

    init {
        checkedView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        checkedView.setBackgroundResource(R.drawable.uic_ic_checkable_button)
        // Index 0 puts the overlay before the image view that the parent constructor already
        // added, so the overlay draws under the icon.
        addView(checkedView, 0)

        // The cast throws ClassCastException unless the drawable resource inflates to a
        // GradientDrawable.
        checkedGradientDrawable = checkedView.background as GradientDrawable
        checkedGradientDrawable.mutate()
    }

    fun setCheckedColor(@ColorRes colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        val colorStroke = resources.getDimensionPixelSize(R.dimen.uic_checkable_button_stroke_checked)
        checkedGradientDrawable.apply {
            setStroke(colorStroke, color)
            // Alpha 127 of 255 gives about half opacity: a red 0xFFFF0000 becomes a 0x7FFF0000
            // fill, while the stroke keeps the full color.
            setColor(Color.argb(127, Color.red(color), Color.green(color), Color.blue(color)))
        }
    }

    fun showEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            checkedView.visibility = View.VISIBLE
        } else {
            // INVISIBLE hides the overlay but keeps its place in the layout.
            checkedView.visibility = View.INVISIBLE
        }
    }
}
