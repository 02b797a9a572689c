/*
 * Signals that a departments filter request has started by emitting LoadingChange to the editor's
 * collector.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorChange

/**
 * Загрузка
 **/
private class FilterDepartmentsLoading {
  suspend operator fun invoke(collector: FlowCollector<EditorChange>) {
    collector.emit(EditorChange.LoadingChange)
  }
}
