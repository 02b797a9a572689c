/*
 * Shows a non-cancelable update warning with the given message and up to two buttons. onCreate
 * sets the layout first, then fills the views; each button takes its text and click action only
 * when they are provided, otherwise it keeps the layout's defaults.
 */
package ru.obmetra.idabonent.presentation.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import ru.obmetra.idabonent.R

/**
 * Диалог с предупреждением об обновлении приложения
 * @property messageDescription описание для предупреждения
 */
class AppUpdateDialog(
    context: Context,
    private val messageDescription: String,
    private val acceptButtonText: String? = null,
    private val disallowButtonText: String? = null,
    private val acceptActionClick: (() -> Unit)? = null,
    private val rejectActionClick: (() -> Unit)? = null
) : Dialog(context, R.style.BaseDialogTheme) {

    /**
     * These lazy lookups resolve on first read, which must come after setContentView in onCreate,
     * or findViewById returns null.
     */
    private val messageDescriptionTextView by lazy {
        findViewById<TextView>(R.id.tvDialogMessageDescription)
    }

    private val actionAllowButton by lazy {
        findViewById<MaterialButton>(R.id.mbAllow)
    }

    private val actionDisallowButton by lazy {
        findViewById<MaterialButton>(R.id.mbDisallow)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_app_update_layout)
        // Back press and outside taps do not close the dialog; a button closes it only if an
        // action was passed for that button.
        setCancelable(false)
        messageDescriptionTextView.text = messageDescription
        acceptButtonText?.also(actionAllowButton::setText)
        acceptActionClick?.also { action ->
            actionAllowButton.setOnClickListener {
                action.invoke()
                dismiss()
            }
        }
        disallowButtonText?.also(actionDisallowButton::setText)
        rejectActionClick?.also { action ->
            actionDisallowButton.setOnClickListener {
                action.invoke()
                dismiss()
            }
        }
    }
}
