/*
 * Turns the control button into a row with a single-line label and the icon, both vertically
 * centered against the end edge. The label's end margin equals the icon size, so the label stays
 * clear of the icon. setText replaces the label and sets the icon's visibility from whether the
 * text is empty. setTextColor recolors only the label.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.uicomponents.internal.ui.setInvisible

open class CameraControlTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CameraControlButton(context, attrs, defStyleAttr) {
    private val textView = TextView(context)

    init {
        val imageSize = resources.getDimensionPixelSize(R.dimen.uic_checkable_button_image_size)
        val textViewLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            val size = textView.resources.getDimensionPixelSize(R.dimen.uic_checkable_button_image_top_margin)
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
            // An end margin equal to the icon width keeps the label from overlapping the icon,
            // which sits at the same end edge.
            marginEnd = imageSize
            // The image top-margin dimension is reused here as the label's start inset.
            marginStart = size
        }
        textView.layoutParams = textViewLayoutParams

        TextViewCompat.setTextAppearance(textView, R.style.MitavikUITextStyle)
        textView.setLines(1)
        addView(textView)

        val imageViewLayoutParams = FrameLayout.LayoutParams(imageSize, imageSize).apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
        }
        // Replaces the top-centered params set by the parent constructor, so the icon moves to the
        // vertical center of the end edge.
        imageView.layoutParams = imageViewLayoutParams
    }

    fun setText(text: CharSequence) {
        textView.text = text
        // An empty label passes true to setInvisible for the image view, and a non-empty one
        // passes false.
        imageView.setInvisible(text.isEmpty())
    }

    fun setTextColor(@ColorRes colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        textView.setTextColor(color)
    }
}
