/*
 * Wraps the exception that the callback's onError receives, for the listener.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.image

data class ImageCaptureErrorEvent(val exception: Exception) : ImageCaptureEvent()
