package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Прокси, фильтрующий [SelectIdentificationAction.ConfirmationCodeSberAuthAction]
 * [Flow] потока Event`ов.
 *
 * @property source Исходный поток, из которого будет фильтроваться поток.
 */
class ConfirmationCodeSberAuthFilterFlow(
    private val source: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {

        // Each collect call wraps its own collector, so the source is collected once for every
        // downstream subscriber.
        source.collect(
            collector = ConfirmationCodeSberAuthFilterCollector<Any?>(
                collector = collector
            )
        )
    }
}
