/*
 * Fills the shared BaseDialog views with a success icon, the given message and a close button.
 */
package ru.obmetra.idabonent.presentation.base.dialog

import android.content.Context
import ru.obmetra.idabonent.R

class SuccessDialog(
    context: Context,
    val message: String,
    val actionClick: (() -> Unit)? = null
) : BaseDialog(context) {

    override fun updateContentData() {
        iconImageView.setImageResource(R.drawable.ic_success)
        messageTextView.text = message
        actionButtonTextView.text = context.getString(R.string.close)
        actionButtonTextView.setOnClickListener {
            // When actionClick is null, the button only dismisses the dialog; otherwise the
            // callback runs first.
            actionClick?.invoke()
            dismiss()
        }
    }
}
