/*
 * Asks the user to rate the app, using a flag kept in SessionPreferencesUtils. checkIfNeedReview
 * shows the dialog only while isReviewApp returns false, and each button stores a flag before it
 * dismisses the dialog.
 */
package ru.obmetra.idabonent.presentation.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.utils.extensions.openMarket
import ru.obmetra.idabonent.presentation.utils.preferences.SessionPreferencesUtils

class ReviewDialog(context: Context) : Dialog(context, R.style.BaseDialogTheme) {

    fun checkIfNeedReview() {
        // The dialog can be cancelled with back or an outside touch, which stores nothing.
        if (!SessionPreferencesUtils.isReviewApp(context)) {
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_review_layout)

        findViewById<View>(R.id.dialog_review_action_later).setOnClickListener {
            // "Later" stores false, while the rate button stores true.
            SessionPreferencesUtils.saveReviewApp(context, false)
            dismiss()
        }

        findViewById<View>(R.id.dialog_review_action_rate).setOnClickListener {
            // Stored before openMarket, so the choice is kept even though the market screen then
            // takes over.
            SessionPreferencesUtils.saveReviewApp(context, true)
            context.openMarket(context.packageName)
            dismiss()
        }

        setCancelable(true)
    }
}
