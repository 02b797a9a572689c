package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailChange

/**
 * Обновляет состояние ошибки при получении исключения
 *
 * @param e исключение
 * @see [updatePointChangeLoading] - состояние загрузки точки продаж
 * @see [updatePointChangeError] - состояние ошибки при обновлении точки продаж
 * @see [updatePointChangeOnModel] - состояние успешного обновления точки продаж
 */
internal suspend fun FlowCollector<PointDetailChange>.updatePointChangeError(e: Throwable) {
    // A ResponseException carries its display message; any other throwable its own message.
    emit(PointDetailChange.ErrorChange(if (e is ResponseException) e.model.displayErrorMessage else e.message.orEmpty()))
}
