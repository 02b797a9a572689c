/*
 * Capture event that carries the exception which ended data capture.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

internal class DataCaptureError(
    val exception: Exception
): DataCaptureEvent()
