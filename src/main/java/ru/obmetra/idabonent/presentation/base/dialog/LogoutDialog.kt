/*
 * Shows a dialog that cannot be cancelled, with an action message, a description and two buttons.
 * Callers can replace the button labels and pass a callback for each button. The views are looked
 * up lazily and resolve on first use, after onCreate has set the layout. Each button that has a
 * callback runs it and then closes the dialog.
 */
package ru.obmetra.idabonent.presentation.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import ru.obmetra.idabonent.R

class LogoutDialog(
    context: Context,
    private val messageAction: String,
    private val messageDescription: String,
    private val acceptButtonText: String? = null,
    private val disallowButtonText: String? = null,
    private val acceptActionClick: (() -> Unit)? = null,
    private val rejectActionClick: (() -> Unit)? = null
) : Dialog(context, R.style.BaseDialogTheme) {

    /**
     * Each lazy lookup runs on first access, so it must come after setContentView in onCreate.
     */
    private val messageActionTextView: TextView by lazy { findViewById(R.id.tvDialogMessageAction) }
    private val messageDescriptionTextView: TextView by lazy { findViewById(R.id.tvDialogMessageDescription) }
    private val actionAllowButton: MaterialButton by lazy { findViewById(R.id.mbAllow) }
    private val actionDisallowButton: MaterialButton by lazy { findViewById(R.id.mbDisallow) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_logout_layout)
        // The back press and outside touches do not close the dialog.
        setCancelable(false)

        messageDescriptionTextView.text = messageDescription
        messageActionTextView.text = messageAction

        // A null label keeps the text defined in the layout.
        acceptButtonText?.let { actionAllowButton.text = it }
        // A listener is attached only when the callback is non-null, and the callback runs before
        // dismiss().
        acceptActionClick?.let {
            actionAllowButton.setOnClickListener {
                acceptActionClick.invoke()
                dismiss()
            }
        }

        disallowButtonText?.let { actionDisallowButton.text = it }
        rejectActionClick?.let {
            actionDisallowButton.setOnClickListener {
                rejectActionClick.invoke()
                dismiss()
            }
        }
    }
}
