/*
 * Adapts a flow of name filter result lists into editor state changes, handing each list to the
 * view model through FilterNamesMapCollector.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.search.FilterNameModel
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorChange

/**
 * Преобразование результатов фильтра по названию в изменения состояния
 **/
class FilterNamesMapFlow(
  private val flow: Flow<List<FilterNameModel>>,
  private val viewModel: EditorDataViewModel
) : Flow<EditorChange> {

  override suspend fun collect(collector: FlowCollector<EditorChange>) {
    // The upstream flow is collected anew on every collect call, and each list it emits becomes
    // one change, in order.
    flow.collect(FilterNamesMapCollector(collector, viewModel))
  }
}
