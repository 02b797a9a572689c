package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Получаем вышестоящий flow в виде Any? и оставляем в нём только GetCountriesAction
 * @param upstream - вышестоящий flow
 */
class BuildFlowGetCountriesFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    /**
     * Each collect collects the upstream again, so filtering applies per collector and there is no
     * shared state.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(BuildFlowGetCountriesFilterCollector(collector))
    }
}
