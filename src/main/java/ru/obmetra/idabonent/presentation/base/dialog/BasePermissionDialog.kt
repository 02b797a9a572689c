/*
 * Works like the message frame but with a permission layout of a caption plus allow and disallow
 * buttons; onCreate sets that layout, disables cancelling and calls updateContentData so
 * subclasses fill text and wire both buttons.
 */
package ru.obmetra.idabonent.presentation.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import ru.obmetra.idabonent.R

abstract class BasePermissionDialog(context: Context) : Dialog(context, R.style.BaseDialogTheme) {

    val messageTextView: TextView by lazy {
        findViewById(R.id.dialog_base_permission_caption)
    }

    val actionAllowButton: TextView by lazy {
        findViewById(R.id.dialog_base_permission_action_allow)
    }

    val actionDisallowButton: TextView by lazy {
        findViewById(R.id.dialog_base_permission_action_disallow)
    }

    abstract fun updateContentData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_base_permission_layout)
        // With cancelling off, back presses and outside taps do not close the dialog, so subclass
        // button handlers need to dismiss it.
        setCancelable(false)
        updateContentData()
    }
}
