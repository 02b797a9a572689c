/*
 * Writes each edit of a series field into the FieldOutModel passed in. The before-change and
 * on-change callbacks are left empty.
 */
package ru.obmetra.idabonent.presentation.feature.activation.delegate

import android.text.Editable
import android.text.TextWatcher
import ru.obmetra.idabonent.domain.model.document.FieldOutModel

class SeriesTextWatcher(private val model: FieldOutModel) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes an empty string, so the model never receives null from here.
        model.text = s?.toString() ?: ""
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
