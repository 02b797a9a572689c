/*
 * Implements a text callback that passes the received string unchanged to updateItem for the row
 * given at construction.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import ru.obmetra.idabonent.presentation.feature.activation.adapter.RecognizedDataAdapter

class RecognizedTextUpdate(
    private val adapter: RecognizedDataAdapter,
    private val position: Int
) : (String) -> Unit {
    override fun invoke(it: String) {
        adapter.updateItem(position, it)
    }
}
