/*
 * Holds one page as a data class, so pages with equal fields compare equal, and copy() can change
 * one field, such as rotation, while keeping the rest.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.multipage

import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryData
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint
import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario

data class Page(
    val pageId: String,
    val documentBoundary: List<ImmutablePoint>,
    val originalDocumentBoundaryData: DocumentBoundaryData,
    val documentSize: ImageCaptureScenario.DocumentSize,
    val index: Int,
    val rotation: Int
)
