/*
 * Holds the preview crop state in a fragment kept across activity recreation, so the fields
 * survive configuration changes.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.preview

import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint

internal class PreviewCropStorageFragment : Fragment(), PreviewCropStorage {
    /**
     * Not initialized here; engine and image must be assigned before they are read.
     */
    override lateinit var engine: Engine
    override lateinit var image: Bitmap
    override var originalBoundary: List<ImmutablePoint>? = null
    override var shownBoundary: List<ImmutablePoint>? = null
    override var state: PreviewState = PreviewState.IDLE
    override var payload: Any? = null
    override var orientation: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }
}
