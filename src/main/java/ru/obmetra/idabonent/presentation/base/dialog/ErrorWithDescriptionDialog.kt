/*
 * Shows a title and a description through view binding rather than the base frame, with a single
 * accept button; the dialog cannot be cancelled, so that button's handler is what dismisses it.
 */
package ru.obmetra.idabonent.presentation.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.DialogErrorWithDescriptionLayoutBinding

class ErrorWithDescriptionDialog(
    context: Context,
    private val messageTitle: String,
    private val messageDescription: String,
    private val acceptButtonText: String? = null,
    private val acceptActionClick: (() -> Unit)? = null,
) : Dialog(context, R.style.BaseDialogTheme) {

    private lateinit var binding: DialogErrorWithDescriptionLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogErrorWithDescriptionLayoutBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(false)
        
        with(binding) {
            tvDialogMessageTitle.text = messageTitle
            tvDialogMessageDescription.text = messageDescription
            // When no text is passed, the button keeps whatever label the layout defines.
            acceptButtonText?.let { text ->
                mbAllow.text = text
            }
            // The callback runs before dismiss, so it sees the dialog still showing; with a null
            // callback the click only closes the dialog.
            mbAllow.setOnClickListener {
                acceptActionClick?.invoke()
                dismiss()
            }
        }
    }
}
