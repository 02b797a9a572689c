/*
 * Stateless event sent when a processed frame has no document boundary.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.image

object DocumentBoundaryNotFound : ImageCaptureEvent()
