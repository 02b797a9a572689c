/*
 * Registers as a display listener on the main looper and compares each new display rotation with
 * the last one it saw, calling the listener only on a half turn.
 */
package com.mitavik.mobile.uicomponents.internal.ui

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper

/**
 * Reports a turn of the display by 180 degrees, which restarts no activity and changes no
 * configuration, so the views would otherwise not learn of it.
 */
internal class Orientation180FlipListener(
    private val activity: Activity,
    private val listener: Listener
) : DisplayManager.DisplayListener {

    interface Listener {
        fun onOrientation180Flip()
    }

    private val displayManager = activity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    private var rotation = currentRotation()

    @Suppress("DEPRECATION")
    private fun currentRotation(): Int = activity.windowManager.defaultDisplay.rotation

    fun enable() {
        // The rotation is read again here so that turns made while disabled are not counted.
        rotation = currentRotation()
        displayManager.registerDisplayListener(this, Handler(Looper.getMainLooper()))
    }

    fun disable() {
        displayManager.unregisterDisplayListener(this)
    }

    override fun onDisplayChanged(displayId: Int) {
        val newRotation = currentRotation()
        // Rotations run from 0 to 3, and adding 4 keeps the difference non-negative. From 3 to 1,
        // (1 - 3 + 4) % 4 = 2, which is a flip; from 0 to 1 the result is 1, which is not.
        val flipped = (newRotation - rotation + 4) % 4 == 2
        rotation = newRotation
        if (flipped) listener.onOrientation180Flip()
    }

    override fun onDisplayAdded(displayId: Int) {}

    override fun onDisplayRemoved(displayId: Int) {}
}
