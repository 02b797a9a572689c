/*
 * Routes the viewer's close and done actions to their callbacks, passing along the scenario held
 * by the wrapper.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.multipage.viewer

import com.mitavik.mobile.uicomponents.internal.utils.CallbackWrapper
import com.mitavik.mobile.uicomponents.scenario.MultiPageImageCaptureScenario

internal class PageViewerActions(
        scenario: MultiPageImageCaptureScenario,
        val onCloseCallback: (MultiPageImageCaptureScenario) -> Unit,
        val onDoneCallback: (MultiPageImageCaptureScenario) -> Unit
) : CallbackWrapper<MultiPageImageCaptureScenario>(scenario) {

    fun onClose() {
        // When ref yields null, the action is dropped and the callback is not invoked; onDone does
        // the same.
        val scenario = ref.get() ?: return
        onCloseCallback(scenario)
    }

    fun onDone() {
        val scenario = ref.get() ?: return
        onDoneCallback(scenario)
    }
}
