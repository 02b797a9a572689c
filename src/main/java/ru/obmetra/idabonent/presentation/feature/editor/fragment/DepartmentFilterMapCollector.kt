/*
 * Converts department filter actions into address search parameters. Each action yields one
 * parameter, emitted to the wrapped collector in the order received.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorAction

/**
 * Maps each FilterDepartmentAction to the search parameter of its query; upstream must be
 * narrowed to FilterDepartmentAction first, any other value throws.
 */
class DepartmentFilterMapCollector(
    private val collector: FlowCollector<SearchAddressParam>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The bare cast checks the type and smart-casts value for the next line. A null value
        // fails this cast as well.
        value as EditorAction.FilterDepartmentAction
        collector.emit(SearchAddressParam(value.query))
    }
}
