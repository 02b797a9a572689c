/*
 * Capture event for a completed capture. It carries the scheme, the captured fields and the frame
 * they came from.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario
import java.nio.ByteBuffer

internal class DataCaptureSuccess(
    val scheme: DataCaptureScenario.DataScheme,
    val fields: Array<DataCaptureScenario.DataField>,
    /**
     * Frame used to detect captured [fields].
     */
    val frame: ByteBuffer
): DataCaptureEvent()
