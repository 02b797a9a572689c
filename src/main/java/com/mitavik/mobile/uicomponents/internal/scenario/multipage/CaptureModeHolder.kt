/*
 * Mutable holder of the current capture mode and an optional editor page id.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.multipage

internal class CaptureModeHolder(
    var mode: CaptureMode = CaptureMode(CaptureLimit.NoLimit, SessionLimit.Free, false),
    var startAsEditorPageId: String?
)
