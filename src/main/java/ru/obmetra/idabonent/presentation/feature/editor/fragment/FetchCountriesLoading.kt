package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorChange

/**
 * Выпускает состояние загрузки данных [EditorChange.LoadingChange]
 */
internal suspend fun FlowCollector<EditorChange>.emitFetchCountriesLoading() = emit(EditorChange.LoadingChange)
