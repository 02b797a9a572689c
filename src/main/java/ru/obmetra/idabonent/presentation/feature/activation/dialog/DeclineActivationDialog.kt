/*
 * Shows a free-text message with a cancel-scanning button whose click goes to the caller's
 * callback.
 */
package ru.obmetra.idabonent.presentation.feature.activation.dialog

import android.content.Context
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.dialog.BaseDialog

class DeclineActivationDialog(
    context: Context,
    private val message: String?,
    private val actionClick: () -> Unit,
) : BaseDialog(context) {
    override fun updateContentData() {
        messageTextView.text = message
        actionButtonTextView.setText(R.string.dialog_scanning_cancel)
        // This listener never dismisses the dialog, so closing it is left to actionClick.
        actionButtonTextView.setOnClickListener {
            actionClick()
        }
    }
}
