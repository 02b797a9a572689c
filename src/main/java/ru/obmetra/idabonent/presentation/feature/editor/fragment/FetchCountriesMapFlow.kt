package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorChange

/**
 * Получаем вышестоящий flow в виде Any?
 * @param upstream - вышестоящий flow
 * @return - Flow<EditorChange>, полученный из списков вышестоящего flow
 * @property model - для обработки коллекции вышестоящего flow
 */
class FetchCountriesMapFlow(
    private val upstream: Flow<Any?>,
    private val model: EditorDataViewModel
) : Flow<EditorChange> {

    /**
     * Each collect starts its own upstream collection. Every upstream list becomes exactly one
     * EditorChange built by successFetchCountries, in the same order.
     */
    override suspend fun collect(collector: FlowCollector<EditorChange>) {
        upstream.collect(FetchCountriesMapCollector(collector, model))
    }
}
