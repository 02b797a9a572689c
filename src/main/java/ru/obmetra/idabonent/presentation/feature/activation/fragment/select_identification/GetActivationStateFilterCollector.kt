package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationAction

/**
 * Коллектор, фильтрующий [SelectIdentificationAction.GetActivationStateAction]
 * [FlowCollector] Коллектора.
 *
 * @property collector Конечный коллектор, куда пробрасывается поток после фильтрации.
 */
class GetActivationStateFilterCollector<T>(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    /**
     * Every value other than a GetActivationStateAction, null included, is dropped silently. A
     * matching value is forwarded unchanged.
     */
    override suspend fun emit(value: Any?) {

        if (value is SelectIdentificationAction.GetActivationStateAction) collector.emit(value)
    }
}
