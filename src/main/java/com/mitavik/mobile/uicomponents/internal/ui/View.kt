package com.mitavik.mobile.uicomponents.internal.ui

import android.view.View
import androidx.annotation.Px

/**
 * Sets [alpha] and [isClickable] to [View].
 *
 * @receiver target [View]
 *
 * @param enabled set [View] state to enabled if true, or to disabled state otherwise.
 * Also sets corresponding [alpha] values: [disabledAlpha] for disabled state [enabled] == false,
 * and 1f for enabled state.
 *
 * @param disabledAlpha alpha to set to view if [enabled] == false. Considered to have values from 0f to 1f
 */
internal fun View.setEnabledState(enabled: Boolean, disabledAlpha: Float = 0.3f) {
    // isEnabled is not changed; only alpha and clickability follow the flag.
    alpha = if (enabled) 1f else disabledAlpha
    isClickable = enabled
}

/**
 * @receiver a [View] object to have its height in pixels set to [height]
 * @param height a desired layout height in pixels
 */
internal fun View.setHeight(@Px height: Int) {
    // Layout params must already exist, and reassigning them makes the view lay out again.
    layoutParams = layoutParams.apply {
        this.height = height
    }
}

/**
 * @receiver a [View] object to have its visibility status to be set as invisible:
 * [View.INVISIBLE] or visible: [View.VISIBLE]
 * @param isInvisible a predicate whether the [View] will be visible in a layout or not
 */
internal fun View.setInvisible(isInvisible: Boolean) {
    visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
}

/**
 * @receiver a [View] object to have its width in pixels set to [width]
 * @param width a desired layout width in pixels
 */
internal fun View.setWidth(@Px width: Int) {
    layoutParams = layoutParams.apply {
        this.width = width
    }
}

/**
 * Whether the [View] is visible ([View.VISIBLE]).
 * Setting false makes the [View] gone ([View.GONE]).
 */
internal var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(isVisible) {
        // false means GONE, so the view frees its space; the getter also reports INVISIBLE as not
        // visible.
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

/**
 * @receiver a [View] to check its size in pixels
 * @return true if a view has non-zero width or height, or false otherwise
 */
internal fun View.isNotZeroSize() = width > 0 || height > 0

/**
 * @receiver a [View] to check its size in pixels
 * @return true if a view has zero width and zero height, or false otherwise
 */
internal fun View.isZeroSize() = width == 0 && height == 0

@JvmName("setVisibleState")
internal fun View.setVisible(isVisible: Boolean) {
    visible = isVisible
}

internal val View.isZeroSize: Boolean
    @JvmName("hasZeroSize") get() = isZeroSize()
