/*
 * Converts a tap point into an area in normalized 0..1 texture coordinates, made of a band of 0.05
 * on each side of the tap, with every edge clamped to the texture.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.capture

import android.graphics.PointF
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraFeaturesCompat
import com.mitavik.mobile.uicomponents.internal.ui.camera.view.AutoFitTexturePosition
import kotlin.math.max
import kotlin.math.min

internal fun getClickAreaOnCamera(clickPoint: PointF, cameraPosition: AutoFitTexturePosition): CameraFeaturesCompat.Area {
    // Subtracts the texture view's top-left offset so the point is relative to the texture rather
    // than to the tap's coordinate space.
    val clickPointOnTextureView = PointF(
        clickPoint.x - cameraPosition.textureViewTopLeftPosition.x,
        clickPoint.y - cameraPosition.textureViewTopLeftPosition.y
    )
    // Example: a tap 50 px into a texture 1000 px wide gives x 0.05, so the area runs from max(0,
    // 0) = 0 to 0.1.
    val clickPointOnCamera = PointF(
        clickPointOnTextureView.x / cameraPosition.textureViewSize.width,
        clickPointOnTextureView.y / cameraPosition.textureViewSize.height
    )
    // Area of +-0.05 around the click point, clamped to [0, 1]
    return CameraFeaturesCompat.Area(
        min(max(clickPointOnCamera.x - 0.05f, 0f), 1f),
        min(max(clickPointOnCamera.y - 0.05f, 0f), 1f),
        min(max(clickPointOnCamera.x + 0.05f, 0f), 1f),
        min(max(clickPointOnCamera.y + 0.05f, 0f), 1f)
    )
}
