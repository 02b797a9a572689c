/*
 * Draws through the queue's drawer onto the given canvas, and throws IllegalStateException when
 * there is no drawer yet.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.boundary

import android.graphics.Canvas

internal class DrawMessageAction(val queue: BoundaryView.AsyncDrawQueue) : BoundaryView.ActionWithCanvas {
    override fun doAction(canvas: Canvas) {
        queue.drawer?.draw(canvas) ?: error("")
    }
}
