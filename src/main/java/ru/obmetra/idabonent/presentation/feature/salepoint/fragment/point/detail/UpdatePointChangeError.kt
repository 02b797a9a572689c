package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailChange

/**
 * Обновляет состояние ошибки, при получении исключения нужного формата
 *
 * @param e исключение
 * @see [updatePointChangeLoading] - состояние загрузки точки продаж
 * @see [updatePointChangeError] - состояние ошибки при обновлении точки продаж
 * @see [updatePointChangeOnModel] - состояние успешного обновления точки продаж
 */
internal suspend fun FlowCollector<PointDetailChange>.updatePointChangeError(e: Throwable) {
    // Only ResponseException yields an ErrorChange; any other throwable emits nothing, so no error
    // state reaches the collector.
    if (e is ResponseException) emit(PointDetailChange.ErrorChange(e.model.displayErrorMessage))
}
