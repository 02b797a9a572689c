package com.mitavik.mobile.uicomponents.internal.ui.camera.view

import android.graphics.Point
import android.util.Size

/**
 * Contains size of preview screen in pixels and real position of preview on the TextureView
 *
 * @param textureViewSize Size of preview screen in pixels
 * @param textureViewTopLeftPosition Real position of preview on the TextureView
 */
class AutoFitTexturePosition(val textureViewSize: Size, val textureViewTopLeftPosition: Point)
