package com.mitavik.mobile.uicomponents.internal.scenario.multipage

internal class OnPageSavedLogic(private val captureModeHolder: CaptureModeHolder) {
    /**
     * This is stored in the mode holder, so it is shared with everything that uses the same
     * holder.
     */
    var startViewerPageId: String?
        get() {
            return captureModeHolder.startAsEditorPageId
        }
        set(value) {
            captureModeHolder.startAsEditorPageId = value
        }

    // The page viewer is shown after saving unless the session limit is Free
    // and the capture limit is not reached yet
    fun shouldShowPageViewerAfterSave(pageCount: Int): Boolean {
        return captureModeHolder.mode.sessionLimit != SessionLimit.Free ||
            isCaptureLimitReached(captureModeHolder.mode.captureLimit, pageCount)
    }
}
