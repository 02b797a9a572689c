package com.mitavik.mobile.uicomponents.internal.scenario.multipage

/**
 * Either no page cap, or a fixed page count for the capture.
 */
sealed class CaptureLimit {

    object NoLimit : CaptureLimit()
    class Fixed(val pageCount: Int) : CaptureLimit()

}

/**
 * A fixed limit is reached once that many pages are captured; no limit is never reached.
 */
internal fun isCaptureLimitReached(captureLimit: CaptureLimit, pageCount: Int): Boolean =
    captureLimit is CaptureLimit.Fixed && pageCount >= captureLimit.pageCount
