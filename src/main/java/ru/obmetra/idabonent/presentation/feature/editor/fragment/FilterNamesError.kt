/*
 * Maps a failed name filter request to an error change for the editor.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorChange

/**
 * Ошибка
 **/
private class FilterNamesError {
  suspend operator fun invoke(
    collector: FlowCollector<EditorChange>,
    e: Throwable
  ) {
    // Only ResponseException is matched; any other throwable emits nothing and is not rethrown, so
    // the collector sees no change.
    when (e) {
      is ResponseException -> collector
          .emit(EditorChange.ErrorChange(e.model.displayErrorMessage))
    }
  }
}
