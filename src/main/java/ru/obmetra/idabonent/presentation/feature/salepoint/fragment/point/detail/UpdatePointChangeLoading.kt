package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailChange

/**
 * Обновляет состояние загрузки обновления точки
 *
 * @see [updatePointChangeLoading] - состояние загрузки точки продаж
 * @see [updatePointChangeError] - состояние ошибки при обновлении точки продаж
 * @see [updatePointChangeOnModel] - состояние успешного обновления точки продаж
 */
internal suspend fun FlowCollector<PointDetailChange>.updatePointChangeLoading() =
    emit(PointDetailChange.LoadingChange)
