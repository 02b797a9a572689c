/*
 * Fills the base frame from string resource ids, so the message and the button label are resolved
 * against the dialog's context.
 */
package ru.obmetra.idabonent.presentation.base.dialog

import android.content.Context
import androidx.annotation.StringRes
import ru.obmetra.idabonent.R

class InformationDialog(
    context: Context,
    @StringRes private val messageResId: Int,
    @StringRes private val actionResId: Int? = null,
    private val actionClick: (() -> Unit)? = null,
) : BaseDialog(context) {

    override fun updateContentData() {
        messageTextView.setText(messageResId)
        // A null actionResId maps to the shared okay string; otherwise the given id is loaded.
        actionButtonTextView.text = actionResId
            ?.let { id -> context.getString(id) }
            ?: context.getString(R.string.dialog_information_okay_action)

        // Clicking runs the optional callback first and then dismisses.
        actionButtonTextView.setOnClickListener {
            actionClick?.invoke()
            dismiss()
        }
    }
}
