/*
 * Uses the text view's measured size, so it must run after measurement. Overlay dimensions come
 * from the presenter's context, and density comes from the dependencies' context.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import android.widget.TextView
import com.mitavik.mobile.uicomponents.R

/**
 * Positions the recognition progress text and its mark in landscape orientation
 * once the text view has been measured.
 */
internal class RecognitionProgressLandscapeRunnable(
    private val presenter: DataCaptureViewPresenter,
    private val textView: TextView
) : Runnable {

    override fun run() {
        // Does nothing at all, including leaving alpha unchanged, if the presenter has no
        // dependencies or they have no context.
        val dependencies = presenter.dependencies ?: return
        val context = dependencies.context ?: return
        val width = textView.measuredWidth
        val height = textView.measuredHeight
        // Overlay height minus text margin minus half the text height; for example 100 - 16 - 20/2
        // = 74 px.
        val target = presenter.context.resources.getDimension(R.dimen.uic_dc_bottom_overlay_height) -
                presenter.context.resources.getDimension(R.dimen.uic_dc_recognition_text_margin) - height / 2f
        // Subtracting half the width measures from the view's centre: with width 60, translation
        // is 74 - 30 = 44, so translationX becomes -44.
        val translation = target - width / 2f
        textView.translationX = -translation
        textView.alpha = 1f
        // Skipped when the presenter has no mark; otherwise it moves left by the target less 4dp
        // and down by half the text width plus 12dp.
        presenter.recognitionProgressMark?.apply {
            // 4dp gap
            translationX =
                -target + context.resources.displayMetrics.density * 4
            // 12dp gap
            translationY =
                width / 2f + context.resources.displayMetrics.density * 12
        }
    }
}
