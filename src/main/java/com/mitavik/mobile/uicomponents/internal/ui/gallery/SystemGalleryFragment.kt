/*
 * Headless fragment that opens the system picker for an image and returns the chosen Uri through
 * weakly held listeners, then removes itself. When no live listener is present, the Uri is parked
 * in pendingImageUri and the fragment stays attached for SystemGalleryOpener to collect. The state
 * written in onSaveInstanceState stops a recreated fragment from launching the picker a second
 * time.
 */
package com.mitavik.mobile.uicomponents.internal.ui.gallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import java.lang.ref.WeakReference

internal class SystemGalleryFragment : Fragment() {

    private var onImagePickedListenerWeakRef: WeakReference<(Uri) -> Unit>? = null

    private var onCancelListener: WeakReference<(() -> Unit)>? = null

    /**
     * Set only when a Uri arrives with no live pick listener.
     */
    var pendingImageUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any non-null saved state counts as already opened; the stored flag itself is never read.
        val isGalleryOpenedFlagIsInState = savedInstanceState != null
        if (!isGalleryOpenedFlagIsInState) {
            // Calling gallery intent for choose photo (not take new one)
            val galleryIntent = Intent(Intent.ACTION_PICK)
            galleryIntent.type = "image/*"
            // Start gallery intent by calling activity
            startActivityForResult(galleryIntent, SYSTEM_GALLERY_OPEN_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SYSTEM_GALLERY_OPEN_REQUEST_CODE) {
            val imageUri = data?.data
            // Both RESULT_OK and a non-null Uri are required; RESULT_OK without data takes the
            // cancel path.
            if (resultCode == Activity.RESULT_OK && imageUri != null) {
                // image chosen; keep it until a listener is set
                onImagePickedListenerWeakRef?.get()?.invoke(imageUri) ?: run {
                    pendingImageUri = imageUri
                    return
                }
                requireFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commit()
            } else {
                // cancelled
                onCancelListener?.get()?.invoke()
                // The fragment is removed even when no cancel listener is alive.
                requireFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commit()
            }
        } else {
            // Other request codes go to the default handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(ARG_IS_GALLERY_OPENED, true)
    }

    fun setListener(onImagePickedWeakRef: WeakReference<(Uri) -> Unit>) {
        onImagePickedListenerWeakRef = onImagePickedWeakRef
    }

    fun setCancelListener(onCancelListener: WeakReference<(() -> Unit)>) {
        this.onCancelListener = onCancelListener
    }

    companion object {

        private const val ARG_IS_GALLERY_OPENED = "is gallery opened"
        private const val SYSTEM_GALLERY_OPEN_REQUEST_CODE = 0

        fun newInstance() = SystemGalleryFragment()
    }
}
