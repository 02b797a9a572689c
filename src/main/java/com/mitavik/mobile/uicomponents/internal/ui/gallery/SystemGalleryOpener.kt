/*
 * Manages SystemGalleryFragment under one tag in the given FragmentManager. openGalleryForImage
 * adds the fragment unless one already exists, while construction reconnects to a surviving
 * fragment: it delivers a parked Uri at once or reattaches the listeners. The fragment only holds
 * weak references, so this opener must stay alive for callbacks to arrive.
 */
package com.mitavik.mobile.uicomponents.internal.ui.gallery

import android.net.Uri

import androidx.fragment.app.FragmentManager

import java.lang.ref.WeakReference

internal class SystemGalleryOpener(
    private val fragmentManager: FragmentManager,
    private val onImagePickedListener: (Uri) -> Unit,
    private val onCancelListener: () -> Unit
) {

    /**
     * Stored once so the fragment's WeakReference points to an object this opener keeps reachable;
     * a fresh function reference per call could be collected.
     */
    private val onImagePickedCallback: (Uri) -> Unit = ::onImagePicked

    init {
        val systemGalleryFragment =
            fragmentManager.findFragmentByTag(TAG_SYSTEM_GALLERY_FRAGMENT) as? SystemGalleryFragment

        // With a pending Uri the fragment is removed and the Uri delivered directly; otherwise the
        // pick listener is attached. The cancel listener is attached in both cases.
        systemGalleryFragment?.let { fragment ->
            fragment.pendingImageUri?.let { pendingImageUri ->
                fragmentManager
                    .findFragmentByTag(TAG_SYSTEM_GALLERY_FRAGMENT)
                    ?.let { galleryFragment ->
                        fragmentManager
                            .beginTransaction()
                            .remove(galleryFragment)
                            .commit()
                    }

                onImagePickedListener(pendingImageUri)
            } ?: fragment.setListener(WeakReference(onImagePickedCallback))
            fragment.setCancelListener(WeakReference(onCancelListener))
        }
    }

    private fun onImagePicked(uri: Uri) {
        onImagePickedListener(uri)
        // After forwarding the Uri, the tagged fragment is removed if it is still found.
        fragmentManager
            .findFragmentByTag(TAG_SYSTEM_GALLERY_FRAGMENT)
            ?.let { galleryFragment ->
                fragmentManager
                    .beginTransaction()
                    .remove(galleryFragment)
                    .commit()
            }
    }

    /**
     * Opens system gallery for image choose
     * The picked image Uri is passed to [onImagePickedListener].
     */
    fun openGalleryForImage() {

        // At most one picker fragment exists at a time; a second call while one is open does
        // nothing.
        if (fragmentManager
                .findFragmentByTag(TAG_SYSTEM_GALLERY_FRAGMENT) != null
        ) {
            // already opened
            return
        }

        // Add fragment to wait until result
        SystemGalleryFragment.newInstance().run {
            setListener(WeakReference(onImagePickedCallback))
            setCancelListener(WeakReference(onCancelListener))
            this@SystemGalleryOpener.fragmentManager
                .beginTransaction()
                .add(this, TAG_SYSTEM_GALLERY_FRAGMENT)
                .commit()
        }
    }

    companion object {
        private const val TAG_SYSTEM_GALLERY_FRAGMENT = "SYSTEM_GALLERY_FRAGMENT_TAG"
    }
}
