/*
 * Holds the capture widget's UI options and reports each change to one optional listener. Every
 * setter except theme stores its value and then calls notifyListener, which passes this object to
 * the listener if one is set. With no listener, changes are only stored. Window insets come in
 * through setWindowInsets and are read back as a copy.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.capture

import android.view.WindowInsets
import com.mitavik.mobile.uicomponents.CaptureView
import com.mitavik.mobile.uicomponents.internal.ui.camera.view.AutoFitTexturePosition

class UISettings(val xmlUISettings: XmlUISettings) : CaptureView.UISettings {

    private var insets: WindowInsets? = null

    /**
     * Assignments are ignored, so theme always reads DARK.
     */
    override var theme: CaptureView.UISettings.Theme = CaptureView.UISettings.Theme.DARK
        set(theme) {
            // not implemented in widget view
        }

    override var customColor: Int? = null
        set(value) {
            field = value
            // The value is stored before notifying, so onChange sees the new value.
            notifyListener()
        }

    override var isFlashlightButtonVisible: Boolean = true
        set(value) {
            field = value
            notifyListener()
        }

    override var isCaptureButtonVisible: Boolean = true
        set(value) {
            field = value
            notifyListener()
        }

    override var isGalleryButtonVisible: Boolean = true
        set(value) {
            field = value
            notifyListener()
        }

    override var isAutoCaptureButtonVisible: Boolean = true
        set(value) {
            field = value
            notifyListener()
        }

    override var isCancelButtonVisible: Boolean = true
        set(value) {
            field = value
            notifyListener()
        }

    var cameraPosition: AutoFitTexturePosition? = null
        set(value) {
            field = value
            notifyListener()
        }

    /**
     * Holds one listener at a time, and assigning replaces the old one. Assigning does not itself
     * send a notification.
     */
    var listener: Listener? = null

    fun setWindowInsets(insets: WindowInsets) {
        this.insets = insets
        notifyListener()
    }

    // Hands out a copy so callers can't change the stored insets
    val windowInsets: WindowInsets? get() {
        // Returns null until setWindowInsets has been called.
        val localInsets = insets?: return null
        return WindowInsets(localInsets)
    }

    fun notifyListener() {
        // This is public, so callers can also push the current state on demand.
        listener?.onChange(this)
    }

    interface Listener {
        fun onChange(uiSettings: UISettings)
    }
}
