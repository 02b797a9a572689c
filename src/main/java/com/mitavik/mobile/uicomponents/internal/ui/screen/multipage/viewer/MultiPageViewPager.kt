/*
 * Lets swiping be switched off: when swipeEnabled is false, both touch hooks return false without
 * calling ViewPager, so drags are neither intercepted nor handled.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.multipage.viewer

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

internal class MultiPageViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    var swipeEnabled = true

    /**
     * Returning false here leaves the touches to child views.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = swipeEnabled && super.onInterceptTouchEvent(event)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = swipeEnabled && super.onTouchEvent(event)

    fun setPagingEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }
}
