package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.finish.flow

/**
 * Описание результата для [PointFinishAction].
 */
sealed class PointFinishChange {

    /**
     * Получено имя и количества выбранных подключений.
     *
     * @property name  Имя точки.
     * @property count Количество подключений.
     */
    class GetCountAndNameChange(val name: String, val count: Int) : PointFinishChange()
}
