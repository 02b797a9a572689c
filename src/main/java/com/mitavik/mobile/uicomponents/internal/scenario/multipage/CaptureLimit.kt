package com.mitavik.mobile.uicomponents.internal.scenario.multipage

/**
 * Either no page cap, or a fixed page count for the capture.
 */
internal sealed class CaptureLimit {

    object NoLimit : CaptureLimit()
    class Fixed(val pageCount: Int) : CaptureLimit()

}
