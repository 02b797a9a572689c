/*
 * Sets a FrameLayout child's margins to a base margin plus system window insets. Sides are skipped
 * according to an IgnoredInsets value, which getIgnoredInsetsFromView can build from the view's
 * screen position. A side's margin is written only when the child's size or gravity ties it to
 * that side. A centred child gets half of each inset on both sides of that axis.
 */
package com.mitavik.mobile.uicomponents.internal.ui

import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout

internal fun View.applyWindowInsetsToFrameLayoutChild(
    margin: Rect,
    windowInsets: WindowInsets?,
    ignoredInsets: IgnoredInsets = IgnoredInsets()
) {
    // The params object is changed in place and then assigned back at the end.
    val layoutParams = layoutParams as? FrameLayout.LayoutParams ?: throw IllegalArgumentException("The function is only applied to a FrameLayout child")

    val heightIsMatchParent = layoutParams.height == FrameLayout.LayoutParams.MATCH_PARENT
    // Gravity.CENTER also passes this test, since its vertical bits equal CENTER_VERTICAL.
    val hasGravityVertical = ((layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL)

    val verticalTopInset = if (!ignoredInsets.ignoreTop) {
        // A top inset of 48 on a vertically centred child adds 24 to the top margin. Null
        // windowInsets adds 0.
        if (hasGravityVertical) {
            (windowInsets?.systemWindowInsetTop ?: 0) / 2
        } else {
            windowInsets?.systemWindowInsetTop ?: 0
        }
    } else {
        0
    }

    // A wrap-height child with BOTTOM gravity keeps its existing topMargin untouched.
    if (heightIsMatchParent || hasGravityVertical || (layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
        layoutParams.topMargin = margin.top + verticalTopInset
    }

    val verticalBottomInset = if (!ignoredInsets.ignoreBottom) {
        if (hasGravityVertical) {
            (windowInsets?.systemWindowInsetBottom ?: 0) / 2
        } else {
            windowInsets?.systemWindowInsetBottom ?: 0
        }
    } else {
        0
    }

    if (heightIsMatchParent || hasGravityVertical || (layoutParams.gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
        layoutParams.bottomMargin = margin.bottom + verticalBottomInset
    }

    val widthIsMatchParent = layoutParams.width == FrameLayout.LayoutParams.MATCH_PARENT
    val hasGravityHorizontal = ((layoutParams.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL)

    val horizontalLeftInset = if (!ignoredInsets.ignoreLeft) {
        if (hasGravityHorizontal) {
            (windowInsets?.systemWindowInsetLeft ?: 0) / 2
        } else {
            windowInsets?.systemWindowInsetLeft ?: 0
        }
    } else {
        0
    }

    if (widthIsMatchParent || hasGravityHorizontal || (layoutParams.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
        layoutParams.leftMargin = margin.left + horizontalLeftInset
    }

    val horizontalRightInset = if (!ignoredInsets.ignoreRight) {
        if (hasGravityHorizontal) {
            (windowInsets?.systemWindowInsetRight ?: 0) / 2
        } else {
            windowInsets?.systemWindowInsetRight ?: 0
        }
    } else {
        0
    }

    if (widthIsMatchParent || hasGravityHorizontal || (layoutParams.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
        layoutParams.rightMargin = margin.right + horizontalRightInset
    }

    // Assigning the params again requests a new layout, so the new margins take effect.
    setLayoutParams(layoutParams)
}

/**
 * A zero-size view, or one with no reachable Activity, ignores no side. Otherwise each side is
 * ignored unless it lies on the display edge. Example: on a 1080x2400 display, a 1080x2200 view at
 * (0, 200) ignores only the top.
 */
internal fun getIgnoredInsetsFromView(view: View): IgnoredInsets {
    if (view.isZeroSize()) {
        return IgnoredInsets()
    }

    val pos = intArrayOf(0, 0)
    view.getLocationOnScreen(pos)

    val activity = tryGetActivityFromViewContext(view.context)

    if (activity != null) {
        val display = Point()
        val wm = activity.windowManager
        // The real size includes the areas under the system bars, so a full-screen view's edges
        // match it.
        wm.defaultDisplay.getRealSize(display)

        return IgnoredInsets(
            ignoreLeft = pos[0] != 0,
            ignoreTop = pos[1] != 0,
            ignoreRight = pos[0] + view.width != display.x,
            ignoreBottom = pos[1] + view.height != display.y
        )
    }

    return IgnoredInsets()
}
