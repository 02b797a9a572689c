package com.mitavik.mobile.uicomponents.internal.scenario.multipage

/**
 * Immutable object describing current capture mode.
 */
internal data class CaptureMode(
    val captureLimit: CaptureLimit,
    val sessionLimit: SessionLimit,
    val ordered: Boolean
)
