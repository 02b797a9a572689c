/*
 * Implements a country-picker callback: the chosen country's title is passed to the adapter's
 * updateItem for the row position fixed at construction.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.presentation.feature.activation.adapter.RecognizedDataAdapter

class RecognizedCountryUpdate(
    private val adapter: RecognizedDataAdapter,
    private val position: Int
) : (CodeCountryModel) -> Unit {
    override fun invoke(it: CodeCountryModel) {
        adapter.updateItem(position, it.title)
    }
}
