/*
 * Shared state of the preview crop screen that the presenter reads and writes instead of keeping
 * its own.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.preview

import android.graphics.Bitmap
import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint

interface PreviewCropStorage {
    var engine: Engine
    var image: Bitmap
    var originalBoundary: List<ImmutablePoint>?
    var shownBoundary: List<ImmutablePoint>?
    var state: PreviewState
    var payload: Any?
    var orientation: Int
}
