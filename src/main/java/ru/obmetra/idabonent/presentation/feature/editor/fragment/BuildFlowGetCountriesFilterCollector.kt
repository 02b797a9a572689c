/*
 * Wraps a downstream collector and passes on only GetCountriesAction values from an untyped action
 * stream.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorAction

/**
 * Фильтрация командных транзакций: пропускает дальше только GetCountriesAction
 */
class BuildFlowGetCountriesFilterCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(action: Any?) {
        // Any other value, null included, fails this check and is silently dropped.
        if (action is EditorAction.GetCountriesAction)
            collector.emit(action)
    }
}
