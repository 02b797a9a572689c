package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import ru.obmetra.idabonent.domain.model.representer.SalePointModel

/**
 * Обновляет состояние успешного обновления точки продаж
 *
 * @param model модель успешного обновления точки продаж
 * @return изменение состояния обновления точки продаж
 * @see [updatePointChangeLoading] - состояние загрузки точки продаж
 * @see [updatePointChangeError] - состояние ошибки при обновлении точки продаж
 * @see [updatePointChangeOnModel] - состояние успешного обновления точки продаж
 */
internal suspend fun PointDetailViewModel.updatePointChangeOnModel(model: SalePointModel) =
    completeStepChange(model)
