/*
 * Implements a name-picker callback: the picked name's text is passed to the adapter's updateItem
 * for the row position fixed at construction.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import ru.obmetra.idabonent.domain.model.search.FilterNameModel
import ru.obmetra.idabonent.presentation.feature.activation.adapter.RecognizedDataAdapter

class RecognizedNameUpdate(
    private val adapter: RecognizedDataAdapter,
    private val position: Int
) : (FilterNameModel) -> Unit {
    override fun invoke(it: FilterNameModel) {
        adapter.updateItem(position, it.name)
    }
}
