/*
 * Turns an untyped upstream flow into a SearchAddressParam flow by collecting it through
 * DepartmentFilterMapCollector.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam

class DepartmentFilterMapFlow(
    private val upstream: Flow<Any?>
) : Flow<SearchAddressParam> {

    override suspend fun collect(collector: FlowCollector<SearchAddressParam>) {
        // Each call re-collects upstream, and nothing runs until a downstream collector arrives.
        upstream.collect(DepartmentFilterMapCollector(collector))
    }

}
