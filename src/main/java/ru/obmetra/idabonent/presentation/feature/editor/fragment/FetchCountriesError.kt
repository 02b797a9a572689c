package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorChange

/**
 * Выпускает [EditorChange.ErrorChange] с сообщением ошибки: для [ResponseException] из её модели,
 * для остальных ошибок их собственное сообщение
 */
internal suspend fun FlowCollector<EditorChange>.emitFetchCountriesError(e: Throwable) {
    // A ResponseException carries its display message; any other Throwable its own message.
    emit(EditorChange.ErrorChange(if (e is ResponseException) e.model.displayErrorMessage else e.message.orEmpty()))
}
