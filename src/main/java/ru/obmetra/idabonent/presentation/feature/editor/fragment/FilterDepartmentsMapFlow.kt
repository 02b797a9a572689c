package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorChange

/**
 * Получаем вышестоящий flow в виде Any?
 * @param upstream - вышестоящий flow
 * @property model - для обработки коллекции вышестоящего flow
 */
class FilterDepartmentsMapFlow(
    private val upstream: Flow<Any?>,
    private val model: EditorDataViewModel
) : Flow<EditorChange> {

    /**
     * Each collect collects the upstream again and wraps this collector. Every upstream list
     * yields one EditorChange, so the counts match.
     */
    override suspend fun collect(collector: FlowCollector<EditorChange>) {
        upstream.collect(FilterDepartmentsMapCollector(collector, model))
    }
}
