package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.finish.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

/**
 * Описание действий для экрана завершения точки продажи.
 */
sealed class PointFinishAction : DtkBaseAction {

    /** Получение имени и количества выбранных подключений. */
    object GetCountAndNameAction : PointFinishAction()
}
