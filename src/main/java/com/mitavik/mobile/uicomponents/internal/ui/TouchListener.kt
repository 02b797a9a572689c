/*
 * Tracks the press of a view through raw touch events, calling toggleButton when the press starts
 * and ends. On DOWN it records the view's translated bounds in parent coordinates, and on MOVE it
 * drops the in-bounds flag once the pointer leaves them. On UP it clicks only if that flag
 * survived, and only if the view is clickable and enabled.
 */
package com.mitavik.mobile.uicomponents.internal.ui

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

internal abstract class TouchListener : View.OnTouchListener {

    /**
     * Set on every DOWN and cleared only by a MOVE outside the recorded bounds.
     */
    private var isWithinBounds = false
    private val rect = Rect()

    protected abstract fun toggleButton(pressed: Boolean)

    override fun onTouch(v: View, ev: MotionEvent): Boolean {
        // Matches the raw action, so extra-finger pointer events hit no branch and are consumed
        // without effect.
        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                if (isWithinBounds && v.isClickable && v.isEnabled) {
                    toggleButton(false)
                    v.performClick()
                }
            }
            MotionEvent.ACTION_DOWN -> {
                // Translation is added so the rect matches where the view is drawn.
                val anchorX = v.translationX.toInt()
                val anchorY = v.translationY.toInt()
                rect.set(
                        v.left + anchorX,
                        v.top + anchorY,
                        v.right + anchorX,
                        v.bottom + anchorY
                )
                isWithinBounds = true
                if (v.isClickable && v.isEnabled) {
                    toggleButton(true)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // ev.x is relative to the view. With a translationX of 20 and a 100-wide view at
                // left 100, the rect spans 120 to 220. A touch at x 150 gives 270, which is
                // outside the rect.
                val x = (v.translationX + ev.x).toInt()
                val y = (v.translationY + ev.y).toInt()
                if (isWithinBounds && !rect.contains(v.left + x, v.top + y)) {
                    if (v.isClickable && v.isEnabled) {
                        toggleButton(false)
                    }
                    isWithinBounds = false
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                if (v.isClickable && v.isEnabled) {
                    toggleButton(false)
                }
            }
        }
        // Consuming every event keeps the view's own onTouchEvent from running, so clicks happen
        // only through performClick above.
        return true
    }
}
