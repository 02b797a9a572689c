/*
 * Runs work on two threads through Android handlers: a handler on the main looper runs capture
 * events, and a handler on a caller-supplied HandlerThread runs start, stop, taken-picture and
 * gallery-image work. Each schedule method wraps its argument in a Message tagged with a private
 * code. The matching handler callback casts that payload back and calls the constructor lambda for
 * the code. initialize must run before any scheduling, because until then, and after release, both
 * handlers are null and schedule calls send nothing.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.image

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import com.mitavik.mobile.uicomponents.internal.ui.camera.PhotoCaptureResult

/**
 * The five lambdas do the actual work; this class only decides which thread runs each one.
 */
internal class ImageCaptureTaskScheduler(
    private val startOnBackground: (SdkServiceStartData) -> Unit,
    private val stopOnBackground: () -> Unit,
    private val processCaptureEventOnMain: (ImageCaptureEvent) -> Unit,
    private val processTakenPictureOnBackground: (PhotoCaptureResult) -> Unit,
    private val processGalleryImageOnBackground: (Uri, Context) -> Unit
) {
    @Volatile
    var mainHandler: Handler? = null
    var backgroundHandler: Handler? = null

    /**
     * The background handler uses the given thread's looper, so that thread must already be
     * started for a looper to exist.
     */
    fun initialize(handlerThread: HandlerThread) {
        mainHandler = Handler(Looper.getMainLooper(), Handler.Callback { message ->
            if (message.what == MSG_PROCESS_CAPTURE_EVENT)
            processCaptureEventOnMain(message.obj as ImageCaptureEvent)
            else throw IllegalStateException("Unknown main handler what")
            // Returning true marks the message as handled; any what code other than the capture
            // event throws instead.
            return@Callback true
        })

        backgroundHandler = Handler(handlerThread.looper, Handler.Callback { message ->
            when (message.what) {
                MSG_START -> startOnBackground(message.obj as SdkServiceStartData)
                MSG_STOP -> stopOnBackground()
                MSG_PROCESS_TAKEN_PICTURE -> processTakenPictureOnBackground(message.obj as PhotoCaptureResult)
                MSG_PROCESS_GALLERY_IMAGE -> {
                    // The Uri and Context pair built by the gallery schedule method is
                    // destructured here, and each element is cast back to its type.
                    val (uri, context) = message.obj as Pair<*, *>
                    processGalleryImageOnBackground(uri as Uri, context as Context)
                }
                else -> throw IllegalStateException("Unknown background handler what")
            }
            return@Callback true
        })
    }

    /**
     * Only drops the references so that later schedule calls do nothing; messages already queued
     * are not removed.
     */
    fun release() {
        mainHandler = null
        backgroundHandler = null
    }

    fun scheduleProcessCaptureEventOnMain(event: ImageCaptureEvent) {
        val message = Message.obtain().apply {
            what = MSG_PROCESS_CAPTURE_EVENT
            obj = event
        }
        mainHandler?.sendMessage(message)
    }

    fun scheduleProcessGalleryImageOnBackgroundOnBackground(uri: Uri, context: Context) {
        val message = Message.obtain().apply {
            what = MSG_PROCESS_GALLERY_IMAGE
            obj = uri to context
        }
        backgroundHandler?.sendMessage(message)
    }

    fun scheduleProcessTakenPictureOnBackground(result: PhotoCaptureResult) {
        val message = Message.obtain()
        message.what = MSG_PROCESS_TAKEN_PICTURE
        message.obj = result
        backgroundHandler?.sendMessage(message)
    }

    fun scheduleStartOnBackground(info: SdkServiceStartData) {
        val message = Message.obtain()
        message.what = MSG_START
        message.obj = info
        backgroundHandler?.sendMessage(message)
    }

    fun scheduleStopOnBackground() {
        backgroundHandler?.sendEmptyMessage(MSG_STOP)
    }

    private companion object {
        private const val MSG_START = 0
        private const val MSG_STOP = 1
        private const val MSG_PROCESS_CAPTURE_EVENT = 2
        private const val MSG_PROCESS_TAKEN_PICTURE = 3
        private const val MSG_PROCESS_GALLERY_IMAGE = 4
    }
}
