/*
 * Maps each upstream FilterNameAction to a SearchAddressParam built from its query alone.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorAction

class NameParamMapFlow(private val upstream: Flow<Any?>) : Flow<SearchAddressParam> {

    override suspend fun collect(collector: FlowCollector<SearchAddressParam>) {
        upstream.collect {
            // A non-FilterNameAction value, null included, makes this cast throw and stops
            // collection, so upstream must pass only name actions.
            it as EditorAction.FilterNameAction
            // Only the query is passed; the second parameter keeps its default
            collector.emit(SearchAddressParam(it.query))
        }
    }

}
