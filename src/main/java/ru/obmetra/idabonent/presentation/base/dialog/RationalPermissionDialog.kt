/*
 * Fills the base permission dialog's message and buttons with a rationale text. The allow button
 * defaults to a settings label and the disallow button to a close label, and callers can replace
 * either one.
 */
package ru.obmetra.idabonent.presentation.base.dialog

import android.content.Context

import androidx.core.view.isVisible

import ru.obmetra.idabonent.R

@Suppress("MemberVisibilityCanBePrivate")
class RationalPermissionDialog(
    context: Context,
    private val message: String,
    private val acceptButtonText: String? = null,
    private val disallowButtonText: String? = null,
    private val acceptActionClick: (() -> Unit)? = null,
    private val disallowActionClick: (() -> Unit)? = null,
) : BasePermissionDialog(context) {

    override fun updateContentData() {
        messageTextView.text = message

        with(actionAllowButton) {
            // The default is set first, so a non-null acceptButtonText overrides it.
            text = context.getString(R.string.permission_action_settings)
            acceptButtonText?.let { text = it }
            // This listener is always attached, so a click closes the dialog even when
            // acceptActionClick is null.
            setOnClickListener {
                acceptActionClick?.invoke()
                dismiss()
            }
        }

        with(actionDisallowButton) {
            // Shown explicitly every time the content is updated.
            isVisible = true
            text = context.getString(R.string.close)
            disallowButtonText?.let { text = it }
            setOnClickListener {
                disallowActionClick?.invoke()
                dismiss()
            }
        }

    }
}
