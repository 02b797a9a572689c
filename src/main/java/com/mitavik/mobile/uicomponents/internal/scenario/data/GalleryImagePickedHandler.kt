/*
 * Receives the URI of a gallery image. If the presenter has no dependencies yet, the URI is stored
 * as pending instead of being processed right away.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import android.net.Uri

internal class GalleryImagePickedHandler(val presenter: DataCaptureViewPresenter) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        if (presenter.dependencies != null) {
            presenter.onImageFromGalleryPicked(uri)
        } else {
            presenter.pendingGalleryUri = uri
        }
    }
}
