/*
 * Shows a plain text message in the base frame with a single button that runs the optional
 * callback and then closes the dialog.
 */
package ru.obmetra.idabonent.presentation.base.dialog

import android.content.Context
import ru.obmetra.idabonent.R

class ErrorDialog(
    context: Context,
    private val message: String,
    private val actionName: String? = null,
    private val actionClick: (() -> Unit)? = null,
) : BaseDialog(context) {

    override fun updateContentData() {
        messageTextView.text = message
        // Falls back to the shared okay string when no button label is passed.
        actionButtonTextView.text = actionName ?: context.getString(R.string.dialog_information_okay_action)

        actionButtonTextView.setOnClickListener {
            actionClick?.invoke()
            dismiss()
        }
    }
}
