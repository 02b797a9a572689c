/*
 * Shows a styled, scrollable message with an optional title and a single close button. The views
 * are found lazily, so they resolve on first use inside onCreate, after setContentView has
 * attached the layout.
 */
package ru.obmetra.idabonent.presentation.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.widget.TextView
import ru.obmetra.idabonent.R

class ScrollableDialog(
    context: Context,
    val message: Spanned,
    val title: String? = null
) : Dialog(context, R.style.BaseDialogTheme) {

    /**
     * Reading this before setContentView would look up a view that is not there yet.
     */
    private val titleTextView by lazy { findViewById<TextView>(R.id.dialog_scrollable_title) }

    private val messageTextView by lazy { findViewById<TextView>(R.id.dialog_scrollable_message) }

    private val actionButtonTextView by lazy { findViewById<View>(R.id.dialog_scrollable_close) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scrollable_layout)
        setCancelable(true)

        // A null or empty title hides its view, so "" gives GONE rather than a blank gap.
        titleTextView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        titleTextView.text = title

        // Passing the Spanned directly keeps its styling spans.
        messageTextView.text = message

        actionButtonTextView.setOnClickListener { dismiss() }
    }
}
