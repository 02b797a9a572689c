package com.mitavik.mobile.uicomponents.internal.ui.widget.boundary

import android.graphics.Point
import android.util.Size

/**
 * Class that represents boundary data with [size]
 */
internal class BoundaryData(val boundary: Boundary, val size: Size, val cameraTopLeft: Point)
