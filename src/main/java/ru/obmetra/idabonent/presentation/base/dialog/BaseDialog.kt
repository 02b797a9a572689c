/*
 * Provides a common frame for message dialogs: onCreate sets one shared layout, turns off
 * cancelling, then calls the subclass hook updateContentData to fill in text and click listeners.
 */
package ru.obmetra.idabonent.presentation.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import ru.obmetra.idabonent.R

abstract class BaseDialog(context: Context) : Dialog(context, R.style.BaseDialogTheme) {

    val iconImageView: ImageView by lazy {
        findViewById(R.id.dialog_image_view)
    }

    val messageTextView: TextView by lazy {
        findViewById(R.id.dialog_message)
    }

    val actionButtonTextView: TextView by lazy {
        findViewById(R.id.dialog_button_close)
    }

    val actionRejectButtonTextView: TextView by lazy {
        findViewById(R.id.dialog_button_reject)
    }

    abstract fun updateContentData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_base_layout)
        setCancelable(false)
        // Runs after setContentView so the lazy view lookups made inside the hook find views in
        // the inflated layout; each view is resolved once and then cached.
        updateContentData()
    }
}
