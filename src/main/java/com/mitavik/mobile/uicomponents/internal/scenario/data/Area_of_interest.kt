/*
 * Maps an on-screen rectangle into preview-frame coordinates. Each edge's distance from the
 * texture view's matching edge is scaled by the ratio of full-area size to view size, then rotated
 * by the text orientation. When either the UI rectangle or the texture position is null, the full
 * area is returned unchanged.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import android.graphics.Rect
import com.mitavik.mobile.uicomponents.internal.scenario.common.getFullAreaOfInterest
import com.mitavik.mobile.uicomponents.internal.ui.camera.view.AutoFitTexturePosition

fun calculateAreaOfInterest(
  uiAreaOfInterest: Rect?,
  textureViewPosition: AutoFitTexturePosition?,
  previewWidth: Int,
  previewHeight: Int,
  sensorOrientation: Int,
  textOrientation: Int = 0
): Rect {
  val areaOfInterest = getFullAreaOfInterest(previewWidth, previewHeight, sensorOrientation)

  if (uiAreaOfInterest == null) {
    return areaOfInterest
  }

  if (textureViewPosition == null) {
    return areaOfInterest
  }

  val topLeftPosition = textureViewPosition.textureViewTopLeftPosition
  val textureViewWidth = textureViewPosition.textureViewSize.width.toFloat()
  val textureViewHeight = textureViewPosition.textureViewSize.height.toFloat()

  val uiLeftOffset = uiAreaOfInterest.left
  val uiRightOffset =
    topLeftPosition.x.toFloat() + textureViewWidth - uiAreaOfInterest.right
  val uiTopOffset = uiAreaOfInterest.top
  val uiBottomOffset =
    topLeftPosition.y.toFloat() + textureViewHeight - uiAreaOfInterest.bottom

  val areaOfInterestWidth = areaOfInterest.width()
  val areaOfInterestHeight = areaOfInterest.height()

  // Example: a view at x 0 that is 1000 wide, a full area from 0 to 2000, and a UI left edge of
  // 100 give left 200. A UI right edge of 900 gives right 1800.
  val left = areaOfInterest.left + ((uiLeftOffset - topLeftPosition.x) / textureViewWidth * areaOfInterestWidth).toInt()
  val top = areaOfInterest.top + ((uiTopOffset - topLeftPosition.y) / textureViewHeight * areaOfInterestHeight).toInt()
  val right = areaOfInterest.right - (uiRightOffset / textureViewWidth * areaOfInterestWidth).toInt()
  val bottom = areaOfInterest.bottom - (uiBottomOffset / textureViewHeight * areaOfInterestHeight).toInt()

  // 180 mirrors both axes within the area's width and height; 90 and 270 swap the axes. Any other
  // value keeps the rectangle as computed.
  return when (textOrientation) {
    90 ->
      Rect(top, areaOfInterestWidth - right, bottom, areaOfInterestWidth - left)

    180 ->
      Rect(areaOfInterestWidth - right, areaOfInterestHeight - bottom, areaOfInterestWidth - left, areaOfInterestHeight - top)

    270 ->
      Rect(areaOfInterestHeight - bottom, left, areaOfInterestHeight - top, right)

    else ->
      Rect(left, top, right, bottom)
  }
}
