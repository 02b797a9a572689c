/*
 * Shows a message from a string resource with a repeat button that runs the optional callback and
 * then closes the dialog.
 */
package ru.obmetra.idabonent.presentation.feature.activation.dialog

import android.content.Context
import androidx.annotation.StringRes
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.dialog.BaseDialog

class RepeatDialog(
    context: Context,
    @StringRes
    private val messageResId: Int,
    private val actionClick: (() -> Unit)? = null,
) : BaseDialog(context) {
    override fun updateContentData() {
        messageTextView.setText(messageResId)
        actionButtonTextView.setText(R.string.dialog_scanning_repeat)
        actionButtonTextView.setOnClickListener {
            // The callback runs before dismiss(); when it is null, the button only closes the
            // dialog.
            actionClick?.invoke()
            dismiss()
        }
    }
}
