/*
 * Cold flow that maps a stream of nullable seller ids to confirmation params for one fixed send
 * action. The per-id work is delegated to ConfirmDataDocumentMapCollector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataDocumentParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction.SendConfirmDataDocumentAction

class ConfirmDataDocumentMapFlow(
    private val upstream: Flow<Int?>,
    private val action: SendConfirmDataDocumentAction
) : Flow<ConfirmDataDocumentParam> {

    /**
     * Nothing is built until collection. The returned flow completes when the id flow does and
     * rethrows that flow's errors.
     */
    override suspend fun collect(
        collector: FlowCollector<ConfirmDataDocumentParam>
    ) = upstream.collect(
        ConfirmDataDocumentMapCollector(collector, action)
    )
}
