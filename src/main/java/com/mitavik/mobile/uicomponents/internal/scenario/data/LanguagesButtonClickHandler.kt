/*
 * Opens the presenter's language settings when the languages button is tapped, ignoring the view.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import android.view.View

internal class LanguagesButtonClickHandler(val presenter: DataCaptureViewPresenter) : (View) -> Unit {

    override fun invoke(view: View) {
        presenter.openLanguageSettings()
    }
}
