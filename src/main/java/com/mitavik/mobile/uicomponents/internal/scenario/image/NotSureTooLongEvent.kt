/*
 * Data-free capture event; one shared singleton instance serves every send.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.image

internal object NotSureTooLongEvent: ImageCaptureEvent()
