/*
 * RecyclerView item animator that turns off change animations and sets their duration to zero, so
 * updated items are redrawn in place without a cross-fade.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget

import androidx.recyclerview.widget.DefaultItemAnimator

internal class NoFadeItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
        changeDuration = 0
    }
}
