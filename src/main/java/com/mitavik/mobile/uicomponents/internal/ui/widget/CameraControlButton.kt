/*
 * A frame layout whose own background is a gradient drawable, recolored through setColor, with one
 * image view added as a child. Subclasses can reach the public imageView to move it to another
 * position. setImageResWithTint sets the icon and its tint in one call. The background drawable is
 * mutated once in the constructor, so color changes affect only this button and not other views
 * that use the same resource.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.mitavik.mobile.uicomponents.R

open class CameraControlButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Mutated in init, so setColor changes only this button's background.
     */
    private val backgroundGradientDrawable: GradientDrawable
    val imageView: ImageView

    init {
        setBackgroundResource(R.drawable.uic_ic_checkable_button)

        // Throws ClassCastException if the background resource is not a GradientDrawable.
        backgroundGradientDrawable = background as GradientDrawable
        backgroundGradientDrawable.mutate()

        imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY

        val imageSize = resources.getDimensionPixelSize(R.dimen.uic_checkable_button_image_size)
        val imageViewLayoutParams = FrameLayout.LayoutParams(imageSize, imageSize)
        // Gravity.TOP contains the bit used by CENTER_VERTICAL, so OR-ing the two leaves the image
        // top-aligned and horizontally centered.
        imageViewLayoutParams.gravity = Gravity.CENTER or Gravity.TOP
        // top margin for image from rim
        imageViewLayoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.uic_checkable_button_image_top_margin)
        // Subclasses may replace these params after this constructor runs.
        imageView.layoutParams = imageViewLayoutParams

        addView(imageView)
    }

    fun setColor(@ColorRes colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        backgroundGradientDrawable.setColor(color)
    }

    open fun setImageResWithTint(@DrawableRes drawableRes: Int, @ColorRes colorRes: Int) {
        imageView.setImageResource(drawableRes)
        // The tint is a single-color list, so it is the same in every view state.
        imageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }
}
