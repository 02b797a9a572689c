package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Прокси, фильтрующий [SelectIdentificationAction.GetActivationStateAction]
 * [Flow] потока Event`ов.
 *
 * @property source Исходный поток, из которого будет фильтроваться поток.
 */
class GetActivationStateFilterFlow(
    private val source: Flow<Any?>
) : Flow<Any?> {

    /**
     * Each collect call wraps its own collector, so the source is collected once per downstream
     * subscriber.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {

        source.collect(
            collector = GetActivationStateFilterCollector<Any?>(
                collector = collector
            )
        )
    }
}
