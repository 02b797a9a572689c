package com.mitavik.mobile.uicomponents.internal.scenario.multipage

import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario

/**
 * Information about captured page.
 * @param pageId pageId of captured page or null if it is new page.
 * @param captureIndex index of captured page with regard to working storage.
 * @param documentSize detected document size.
 */
data class CapturePageInfo(
    val pageId: String?,
    val captureIndex: Int,
    var documentSize: ImageCaptureScenario.DocumentSize
)
