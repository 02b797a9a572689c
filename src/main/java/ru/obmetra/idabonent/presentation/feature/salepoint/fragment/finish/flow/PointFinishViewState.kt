package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.finish.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

/**
 * Состояние проекции для экрана завершения точки продажи.
 *
 * @property isIdle Идет загрузка.
 * @property name   Имя точки продажи.
 * @property count  Количество выбранных подключений для добавления.
 */
data class PointFinishViewState(
    val isIdle: Boolean = false,
    val name: String? = null,
    val count: Int? = null,
) : DtkBaseState {

    /**
     * Stores name and count together in one copy and resets isIdle to false.
     */
    fun successCountAndNameState(
        name: String,
        count: Int,
    ): PointFinishViewState = copy(
        isIdle = false,
        name = name,
        count = count,
    )
}
