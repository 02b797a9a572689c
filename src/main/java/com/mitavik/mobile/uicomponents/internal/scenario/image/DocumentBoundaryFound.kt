package com.mitavik.mobile.uicomponents.internal.scenario.image

import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryData

/** Boundary data converted to portrait mode. */
data class DocumentBoundaryFound(
    val documentBoundaryData: DocumentBoundaryData,
    val isAcceptableCondition: Boolean
) : ImageCaptureEvent()
