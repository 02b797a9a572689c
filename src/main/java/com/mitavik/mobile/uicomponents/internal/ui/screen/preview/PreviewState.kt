/*
 * Three save phases of the preview, moving from idle through saving to saved.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.preview

/**
 * Whether the cropped image is being saved or has been saved.
 */
enum class PreviewState {
    IDLE,
    SAVING,
    SAVED
}
