/*
 * Declares the operations a multi-page viewer screen accepts: applying insets, closing, setting up
 * its pager with an ImageLoader, progress and action-menu state, showing pages with a current
 * index, delete confirmations, tint, page numbering, capture-button state and capture mode. Most
 * display calls take an XmlUISettings along with their data.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.multipage.viewer

import android.view.WindowInsets

import androidx.annotation.ColorRes

import com.mitavik.mobile.uicomponents.internal.scenario.multipage.CaptureMode
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.ImageLoader
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.XmlUISettings

interface PageViewerView {

    fun applyWindowInsets(insets: WindowInsets)

    fun close()

    fun initPagerAdapter(imageLoader: ImageLoader)

    fun showProgressView(showProgress: Boolean)

    fun showActionsPopupMenu(
        isPerPageActionsEnabled: Boolean,
        isAllPagesActionsEnabled: Boolean,
        xmlUISettings: XmlUISettings
    )

    fun updateActions(isPerPageActionEnabled: Boolean, isAllPagesActionVisible: Boolean)

    /**
     * currentPageIndex indexes into pageViewModels, so a caller is expected to keep it within 0
     * until pageViewModels.size.
     */
    fun showPages(
        pageViewModels: Array<PageViewModel>,
        currentPageIndex: Int,
        xmlUISettings: XmlUISettings
    )

    fun showDeletePageConfirmationDialog(xmlUISettings: XmlUISettings)

    fun showDeleteAllConfirmationDialog(xmlUISettings: XmlUISettings)

    fun updateTint(@ColorRes buttonColorRes: Int)

    fun showPageNumber(xmlUISettings: XmlUISettings, number: Int, count: Int)

    fun updateCaptureButtons(addPageButtonEnabled: Boolean, doneButtonEnabled: Boolean)

    fun applyStringsFromXmlSettings(settings: XmlUISettings)

    fun showMode(
        xmlUISettings: XmlUISettings,
        mode: CaptureMode
    )
}
