/*
 * Maps each FilterInnAction from upstream to a SearchInnParam built from its query and type.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.search.param.SearchInnParam
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorAction

class InnParamMapFlow(private val upstream: Flow<Any?>) : Flow<SearchInnParam> {

    override suspend fun collect(collector: FlowCollector<SearchInnParam>) {
        upstream.collect {
            // Any value that is not a FilterInnAction, null included, makes this cast throw and
            // aborts collection, so upstream must be filtered first.
            it as EditorAction.FilterInnAction
            collector.emit(SearchInnParam(it.query, it.type))
        }
    }

}
