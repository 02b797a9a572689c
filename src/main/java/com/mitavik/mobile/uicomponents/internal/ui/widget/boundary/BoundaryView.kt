/*
 * Shows boundary graphics on a transparent TextureView. Main-thread calls never draw directly;
 * each one posts a Message with a code from the companion object to asyncDrawQueue, and any
 * payload rides in obj. Worker-side drawing goes through lockAndDoAction, which holds
 * textureLifecycleLock for as long as the canvas is locked. onSurfaceTextureDestroyed takes the
 * same lock, so it waits for any draw in progress to finish before it returns. The drawer is
 * created lazily, from the first canvas that can be locked, using the queue's current settings.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.boundary

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.os.Message
import android.util.AttributeSet
import android.view.TextureView
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.mitavik.mobile.uicomponents.internal.utils.Logger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class BoundaryView(context: Context, attrs: AttributeSet) : TextureView(context, attrs), TextureView.SurfaceTextureListener {
    /**
     * Message codes for asyncDrawQueue; the public methods below post these, and
     * MSG_DRAW_START_TIP is posted only by the queue itself once the drawer exists.
     */
    private companion object {
        const val MSG_DRAW_START_TIP = 0
        const val MSG_DRAW_CORNERS_TIP = 1
        const val MSG_DRAW_BOUNDARY = 2
        const val MSG_STOP_ANIMATION = 3
        const val MSG_SURFACE_TEXTURE_SIZE_CHANGED = 4
        const val MSG_UPDATE_SETTINGS = 5
        const val MSG_HIDE_ALL = 6
        private const val TAG = "BoundaryView"
    }

    init {
        // Without this, areas where nothing is drawn would not let the content underneath show
        // through.
        isOpaque = false
        surfaceTextureListener = this
    }

    @MainThread
    internal fun showBoundary(boundaryData: BoundaryData) {
        Logger.d(TAG, "showBoundary")
        // obj carries the BoundaryData, so the handler on the queue receives the same instance the
        // caller passed.
        asyncDrawQueue.post(Message.obtain().apply {
            what = MSG_DRAW_BOUNDARY
            obj = boundaryData
        })
    }

    @MainThread
    fun showCornersTip() {
        Logger.d(TAG, "showCornersTip")
        asyncDrawQueue.post(Message.obtain().apply {
            what = MSG_DRAW_CORNERS_TIP
        })
    }

    @MainThread
    fun stopAnimation() {
        Logger.d(TAG, "stopAnimation")
        asyncDrawQueue.post(Message.obtain().apply {
            what = MSG_STOP_ANIMATION
        })
    }

    @MainThread
    fun hideAll() {
        Logger.d(TAG, "hideAll")
        asyncDrawQueue.post(Message.obtain().apply {
            what = MSG_HIDE_ALL
        })
    }

    @MainThread
    internal fun updateSettings(settings: BoundaryViewSettings) {
        Logger.d(TAG, "updateSettings")
        asyncDrawQueue.post(Message.obtain().apply {
            what = MSG_UPDATE_SETTINGS
            obj = settings
        })
    }

    override fun onDetachedFromWindow() {
        Logger.d(TAG, "onDetachedFromWindow")
        // The stop request is queued before the view detaches, so it follows any drawing requests
        // posted earlier.
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Logger.d(TAG, "onSurfaceTextureAvailable")
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Logger.d(TAG, "onSurfaceTextureSizeChanged")
        // The new size is not passed along; only the fact of a change is queued.
        asyncDrawQueue.post(Message.obtain().apply {
            what = MSG_SURFACE_TEXTURE_SIZE_CHANGED
        })
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // Ignore
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Logger.d(TAG, "onSurfaceTextureDestroyed")
        // The lock is taken and released at once. This blocks until any lockAndDoAction that holds
        // it has posted its canvas, so teardown never overlaps a draw.
        textureLifecycleLock.withLock {
            Logger.d(TAG, "onSurfaceTextureDestroyed: inside lock")
        }
        // Returning true lets the TextureView release the SurfaceTexture itself; no rendering is
        // expected after this.
        return true
    }

    val textureLifecycleLock: ReentrantLock = ReentrantLock()

    inner class AsyncDrawQueue(val context: Context) : AsyncQueue() {
        // Volatile, because the drawer and settings are read and written outside the main thread.
        @Volatile
        var drawer: BoundaryDrawer? = null

        @Volatile
        var settings = BoundaryViewSettings()

        @WorkerThread
        fun initDrawerIfNeeded() {
            // If lockCanvas returns null because there is no surface yet, doAction never runs and
            // drawer stays null, so a later call tries again.
            if (drawer == null) {
                lockAndDoAction(object : ActionWithCanvas {
                    override fun doAction(canvas: Canvas) {
                        Logger.d(TAG, "new drawer created")

                        drawer = BoundaryDrawer(context, canvas, settings)
                    }
                })
                if (drawer != null) {
                    // The start tip is queued only after a drawer was actually built.
                    post(Message.obtain().apply {
                        what = MSG_DRAW_START_TIP
                    })
                }
            }
        }

        @SuppressLint("WrongThread", "WrongThreadInterprocedural")
        @WorkerThread
        fun lockAndDoAction(canvas: ActionWithCanvas) {
            var canvasNullable: Canvas? = null
            try {
                // The lock is acquired before the canvas is locked, so destroying the surface
                // cannot interleave with lockCanvas, the action and the post.
                textureLifecycleLock.lock()
                canvasNullable = lockCanvas()
                if (canvasNullable != null) {
                    canvas.doAction(canvasNullable)
                }
            } finally {
                // The finally block posts the canvas and releases the lock even if doAction
                // throws. A canvas is unlocked only if one was obtained.
                if (canvasNullable != null) {
                    unlockCanvasAndPost(canvasNullable)
                }
                textureLifecycleLock.unlock()
            }
        }
    }

    interface ActionWithCanvas {
        fun doAction(canvas: Canvas)
    }

    /**
     * Holds the application context rather than the view's own context.
     */
    val asyncDrawQueue: AsyncDrawQueue = AsyncDrawQueue(context.applicationContext)
}
