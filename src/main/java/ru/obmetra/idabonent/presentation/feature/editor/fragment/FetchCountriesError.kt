package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorChange

/**
 * Выпускает [EditorChange.ErrorChange] с сообщением ошибки, если она [ResponseException],
 * остальные ошибки пропускаются без изменения состояния
 */
internal suspend fun FlowCollector<EditorChange>.emitFetchCountriesError(e: Throwable) {
    // Only ResponseException reaches the state. Any other Throwable is swallowed here, so nothing
    // is emitted for it.
    if (e is ResponseException) emit(EditorChange.ErrorChange(e.model.displayErrorMessage))
}
