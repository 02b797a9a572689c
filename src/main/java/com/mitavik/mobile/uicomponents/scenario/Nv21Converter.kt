/*
 * Maps a frame size to a direct ByteBuffer acquired from the scenario's byteBufferPool.
 */
package com.mitavik.mobile.uicomponents.scenario

import java.nio.ByteBuffer

private class Nv21Converter(
    private val scenario: DataCaptureScenario
) : (Int) -> ByteBuffer {
    override fun invoke(frameSize: Int) = scenario.byteBufferPool.acquireDirect(frameSize)
}
