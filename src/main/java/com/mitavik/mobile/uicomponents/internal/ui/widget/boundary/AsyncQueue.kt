/*
 * Runs the boundary view's drawing and state changes on one background HandlerThread that starts
 * on first use. Callers post Messages, and each message's what code selects an action. postDelayed
 * creates the thread and handler under the lock when none exists, then queues the message. Message
 * 3 quits the thread, so the next post starts a new one. The handler casts itself to
 * BoundaryView.AsyncDrawQueue and works through that object's drawer and settings. Messages 1, 2
 * and 6 retry every 50 ms until a drawer exists, and message 0 re-posts itself, which forms a
 * repeating draw loop.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.boundary

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import com.mitavik.mobile.uicomponents.internal.utils.Logger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal abstract class AsyncQueue {

    /**
     * Guards the thread and handler fields so that a post cannot interleave with the teardown in
     * message 3. The handler thread takes the same lock there and in message 4.
     */
    private val mReentrantLock = ReentrantLock()

    private val mThreadName: String = "AsyncDrawQueue"
    /**
     * Set together with mBackgroundHandler and cleared together with it, so a null handler means
     * no thread is running.
     */
    private var mThread: HandlerThread? = null
    private var mBackgroundHandler: Handler? = null

    fun post(message: Message) {
        postDelayed(message, 0L)
    }

    fun postDelayed(message: Message, delay: Long) {
        mReentrantLock.withLock {
            // Lazy start: the first post after construction or after message 3 builds a fresh
            // thread and handler.
            if (mBackgroundHandler == null) {
                mThread = HandlerThread(mThreadName, Process.THREAD_PRIORITY_BACKGROUND)
                    .apply { start() }
                // Bound to the new thread's looper, so each handleMessage call below runs on that
                // thread, one message at a time, in queue order.
                mBackgroundHandler = object : Handler(mThread!!.looper) {
                    override fun handleMessage(msg: Message) {
                        // Messages are handled on behalf of the boundary view's draw queue
                        val queue = this@AsyncQueue as BoundaryView.AsyncDrawQueue
                        when (msg.what) {
                            0 -> {
                                Logger.d("BoundaryView", "onDrawMessage")
                                // The next frame is queued before this one is drawn. With zero
                                // delay it lands behind any messages already waiting, so state
                                // changes interleave with frames. The loop goes on until message 4
                                // removes it or message 3 clears the queue.
                                val nextMessage = Message.obtain()
                                nextMessage.what = 0
                                queue.post(nextMessage)
                                val runnable = DrawMessageAction(queue)
                                queue.lockAndDoAction(runnable)
                            }
                            1 -> {
                                Logger.d("BoundaryView", "onShowCornersTipMessage")
                                queue.initDrawerIfNeeded()

                                val currentDrawer = queue.drawer
                                if (currentDrawer != null) {
                                    currentDrawer.setShowCornersTip()
                                } else {
                                    val nextMessage = Message.obtain()
                                    nextMessage.what = 1
                                    queue.postDelayed(nextMessage, 50L)
                                }
                            }
                            2 -> {
                                Logger.d("BoundaryView", "onShowBoundaryMessage")
                                queue.initDrawerIfNeeded()

                                // obj must hold BoundaryData for what == 2; the same data is
                                // carried into the retry message.
                                val data = msg.obj as BoundaryData

                                val currentDrawer = queue.drawer
                                if (currentDrawer != null) {
                                    currentDrawer.setShowBoundary(data)
                                } else {
                                    val nextMessage = Message.obtain()
                                    nextMessage.what = 2
                                    nextMessage.obj = data
                                    queue.postDelayed(nextMessage, 50L)
                                }
                            }
                            3 -> {
                                Logger.d("BoundaryView", "finish")
                                queue.drawer = null
                                // The fields are cleared under the lock so no concurrent post
                                // reads them halfway. Pending messages are dropped and the thread
                                // quits.
                                mReentrantLock.withLock {
                                    if (mBackgroundHandler != null) {
                                        mBackgroundHandler?.removeCallbacksAndMessages(null)
                                        mThread?.quit()
                                        mThread = null
                                        mBackgroundHandler = null
                                    }
                                }
                            }
                            4 -> {
                                Logger.d("BoundaryView", "onSurfaceSizeChanged")
                                // When no drawer exists there is nothing to rebuild, and this
                                // return leaves handleMessage.
                                queue.drawer ?: return

                                mReentrantLock.withLock {
                                    // Pending draw frames are removed so that none runs between
                                    // dropping the old drawer and building the new one.
                                    mBackgroundHandler?.removeMessages(0)
                                }

                                queue.drawer = null
                                queue.initDrawerIfNeeded()

                                // If the rebuild did not produce a drawer, a hide-all request is
                                // queued, which keeps retrying until a drawer exists.
                                if (queue.drawer == null) {
                                    val nextMessage = Message.obtain()
                                    nextMessage.what = 6
                                    queue.postDelayed(nextMessage, 50L)
                                }
                            }
                            5 -> {
                                Logger.d("BoundaryView", "onUpdateSettings")
                                // The settings are stored on the queue even when no drawer exists
                                // yet.
                                queue.settings = msg.obj as BoundaryViewSettings
                                queue.drawer?.updateSettings(queue.settings)
                            }
                            6 -> {
                                Logger.d("BoundaryView", "onHideAllMessage")
                                queue.initDrawerIfNeeded()

                                val currentDrawer = queue.drawer
                                if (currentDrawer != null) {
                                    currentDrawer.setHideAll()
                                } else {
                                    val nextMessage = Message.obtain()
                                    nextMessage.what = 6
                                    queue.postDelayed(nextMessage, 50L)
                                }
                            }
                            else -> throw IllegalStateException("Unknown message type")
                        }
                    }
                }
            }
            // Delay is in milliseconds: post uses 0 and the retries use 50.
            mBackgroundHandler?.sendMessageDelayed(message, delay)
        }
    }
}
