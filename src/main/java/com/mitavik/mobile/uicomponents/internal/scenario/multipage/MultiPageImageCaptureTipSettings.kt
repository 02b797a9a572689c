/*
 * Supplies the three capture tip strings for one page of a multi-page capture, computed on each
 * access. Two tips come straight from the XML image settings. The looking-for-page tip is looked
 * up in the scenario UISettings by page index and falls back to XML when that lookup returns null.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.multipage

import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageCaptureTipSettings
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.XmlUISettings
import com.mitavik.mobile.uicomponents.scenario.MultiPageImageCaptureScenario

class MultiPageImageCaptureTipSettings(
    private val index: Int,
    private val uiSettings: MultiPageImageCaptureScenario.UISettings,
    private val xmlUISettings: XmlUISettings
) : ImageCaptureTipSettings {

    override val acceptableConditionTip: String get() = xmlUISettings.image.dontMoveTip

    /**
     * The index is passed so that a different text can be returned per page.
     */
    override val autoCaptureStartedTip: String get() =
    // The string from UISettings takes precedence over the XML one
        uiSettings.getString(
            MultiPageImageCaptureScenario.ResourceType.LOOKING_FOR_PAGE_TIP,
            index
        ) ?: xmlUISettings.image.lookingForDocumentTip

    override val notAcceptableConditionTip: String get() = xmlUISettings.image.moveCloserTip
}
