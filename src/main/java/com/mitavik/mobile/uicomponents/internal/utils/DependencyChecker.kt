/*
 * Probes for three library classes by name, each behind its own flag, and turns a missing class
 * into an IllegalStateException that names it and keeps the original cause.
 */
package com.mitavik.mobile.uicomponents.internal.utils

/**
 * Checks that the libraries a scenario needs are on the class path, so a missing one fails at once
 * with a clear message instead of later with NoClassDefFoundError.
 */
internal object DependencyChecker {
    /**
     * Only presence is checked; Class.forName also initializes the class it loads.
     */
    private const val CAMERA_CLASS = "androidx.core.content.ContextCompat"
    private const val CAPTURE_UI_CLASS = "androidx.fragment.app.FragmentActivity"
    private const val DOCUMENT_DETECTION_CLASS = "androidx.recyclerview.widget.RecyclerView"

    fun assertDependencies(
        assertCameraDependency: Boolean,
        assertCaptureUiComponentDependency: Boolean,
        assertDocumentDetectionDependency: Boolean
    ) {
        if (assertCameraDependency) assertClass(CAMERA_CLASS)
        if (assertCaptureUiComponentDependency) assertClass(CAPTURE_UI_CLASS)
        if (assertDocumentDetectionDependency) assertClass(DOCUMENT_DETECTION_CLASS)
    }

    private fun assertClass(name: String) {
        try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            throw IllegalStateException("Missing dependency: $name", e)
        }
    }
}
