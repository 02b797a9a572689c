package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.search.FilterInnModel
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorChange

/**
 * Преобразование flow в состояния изменений
 *
 * @property collector получает изменения состояния
 * @property viewModel преобразует полученный список в изменение состояния
 **/
class FilterInnMapCollector(
  private val collector: FlowCollector<EditorChange>,
  private val viewModel: EditorDataViewModel
) : FlowCollector<List<FilterInnModel>> {

  /**
   * Each upstream list, empty included, becomes exactly one change. Arrival order is kept, and
   * upstream waits while emit suspends.
   */
  override suspend fun emit(value: List<FilterInnModel>) {
    viewModel
      .successFilterInn(value)
      .also { event -> collector.emit(event) }
  }
}
