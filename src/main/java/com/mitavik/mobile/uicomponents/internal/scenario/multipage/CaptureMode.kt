package com.mitavik.mobile.uicomponents.internal.scenario.multipage

/**
 * Immutable object describing current capture mode.
 */
data class CaptureMode(
    val captureLimit: CaptureLimit,
    val sessionLimit: SessionLimit,
    val ordered: Boolean
)
