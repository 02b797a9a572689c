package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationAction

/**
 * Коллектор, фильтрующий [SelectIdentificationAction.GetStateButtonsAuthAction]
 * [FlowCollector] Коллектора.
 *
 * @property collector Конечный коллектор, куда пробрасывается поток после фильтрации.
 */
class GetStateButtonsAuthFilterCollector<T>(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    /**
     * Every value other than a GetStateButtonsAuthAction, null included, is dropped silently. A
     * matching value is forwarded unchanged.
     */
    override suspend fun emit(value: Any?) {

        if (value is SelectIdentificationAction.GetStateButtonsAuthAction) collector.emit(value)
    }
}
