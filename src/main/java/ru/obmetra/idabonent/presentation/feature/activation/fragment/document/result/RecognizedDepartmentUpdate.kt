/*
 * Implements a department-picker callback that changes two rows in one call: the department code
 * goes to the tapped row and the department name goes to the issued-by row.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import ru.obmetra.idabonent.domain.model.search.FilterDepartmentModel
import ru.obmetra.idabonent.presentation.feature.activation.adapter.RecognizedDataAdapter

class RecognizedDepartmentUpdate(
    private val adapter: RecognizedDataAdapter,
    private val position: Int,
    private val issuedByPosition: Int,
) : (FilterDepartmentModel) -> Unit {
    override fun invoke(it: FilterDepartmentModel) {
        adapter.updateItem(position, it.code)
        adapter.updateItem(issuedByPosition, it.name)
    }
}
