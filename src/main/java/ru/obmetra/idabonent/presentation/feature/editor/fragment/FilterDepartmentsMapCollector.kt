/*
 * Passes each upstream value, as a department filter list, to successFilterChange and emits the
 * resulting EditorChange downstream.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.search.FilterDepartmentModel
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorChange

/**
 * Передаёт функции [successFilterChange] полученные данные
 */
class FilterDepartmentsMapCollector(
    private val collector: FlowCollector<EditorChange>,
    private val model: EditorDataViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Upstream must emit only lists here; a null or non-List value fails the cast and throws
        // before anything is emitted.
        val result = model.successFilterChange(data = value as List<FilterDepartmentModel>)
        collector.emit(result)
    }
}
