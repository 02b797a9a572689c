/*
 * Adapts the base preview-crop presenter so that its storage payload, cast to CropCallback,
 * supplies the tip and receives the results. On start it shows the stored rotation and the tip.
 * save hands the bitmap, orientation and boundary to the payload, passing the presenter itself as
 * the ImageProcessCallback. onImageProcessed then records success and closes the view, but only
 * while the state is SAVING. A stop that is not a restart reports that flag through onDismiss.
 * Every payload cast throws if the payload is not a CropCallback.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.data.preview

import android.graphics.Bitmap
import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.uicomponents.internal.ui.screen.preview.PreviewCropPresenter
import com.mitavik.mobile.uicomponents.internal.ui.screen.preview.PreviewCropStorage
import com.mitavik.mobile.uicomponents.internal.ui.screen.preview.PreviewImageCropView
import com.mitavik.mobile.uicomponents.internal.ui.screen.preview.PreviewState
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint

internal class CropPresenter(view: PreviewImageCropView, storage: PreviewCropStorage, engine: Engine)
    : PreviewCropPresenter(view, storage, engine) {

    /**
     * Set only by onImageProcessed during SAVING, so it stays false if the screen stops before
     * processing reports back, and onDismiss then gets false.
     */
    private var successful: Boolean = false

    override fun onImageProcessed(image: Bitmap, successful: Boolean) {
        if (storage.state == PreviewState.SAVING) {
            this.successful = successful

            screenNavigator?.let {
                // Closing is skipped once the fragment manager has saved its state; the storage
                // state then stays SAVING.
                if (!it.fragmentManager.isStateSaved) {
                    view.close()
                    storage.state = PreviewState.SAVED
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        view.showRotation(storage.orientation)
        val tip = (storage.payload as CropCallback).cropTip
        view.showTip(tip)
    }

    override fun onStop(isRestart: Boolean) {
        // A restart does not fire onDismiss; only a final stop reports the result.
        if (!isRestart) {
            (storage.payload as CropCallback).onDismiss(successful)
        }
        super.onStop(isRestart)
    }

    override fun save(bitmap: Bitmap, documentBoundary: List<ImmutablePoint>) {
        // The base save runs before the payload callback is invoked, so the payload sees the
        // presenter after its own save handling.
        super.save(bitmap, documentBoundary)
        (storage.payload as CropCallback).onBoundaryAccepted(
            bitmap,
            storage.orientation,
            documentBoundary,
            this
        )
    }
}
