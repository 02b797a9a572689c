/*
 * Holds the tip text and the two callbacks CropPresenter takes from its storage payload: one for
 * the accepted boundary and one for dismissal.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.data.preview

import android.graphics.Bitmap
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageProcessCallback
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint

class CropCallback(
    val onBoundaryAccepted: (
        Bitmap, Int, List<ImmutablePoint>, ImageProcessCallback
    ) -> Unit,
    val cropTip: String,
    val onDismiss: (Boolean) -> Unit
)
