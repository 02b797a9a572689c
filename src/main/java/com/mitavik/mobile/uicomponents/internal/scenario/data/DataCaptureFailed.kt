package com.mitavik.mobile.uicomponents.internal.scenario.data

import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario
import java.nio.ByteBuffer

/**
 * @param scheme scheme with the captured fields
 */
internal class DataCaptureFailed(
    val scheme: DataCaptureScenario.DataScheme,
    val frame: ByteBuffer?
): DataCaptureEvent()
