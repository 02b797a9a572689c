/*
 * Root of the event types sent to the capture callback's listener.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.image

sealed class ImageCaptureEvent
