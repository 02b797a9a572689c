/*
 * Capture event that reports progress as a float with an optional warning.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import com.mitavik.mobile.rtr.IRecognitionService

internal class DataCaptureProgress(
    val progress: Float,
    val warning: IRecognitionService.Warning?
): DataCaptureEvent()
