/*
 * Collector that completes the confirmation param. The document fields come from the send action
 * captured at construction, and the seller id arrives from upstream, so a single action can yield
 * several params.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataDocumentParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.flow.ConfirmDataDocumentAction.SendConfirmDataDocumentAction

/** Turns each seller id into a [ConfirmDataDocumentParam] built from the action's document data. */
class ConfirmDataDocumentMapCollector(
    private val downstream: FlowCollector<ConfirmDataDocumentParam>,
    private val action: SendConfirmDataDocumentAction
) : FlowCollector<Int?> {

    /**
     * Every id becomes a param, null included, in the order received. For example, ids 5 then null
     * give two params that differ only in their last argument. Emit suspends until downstream has
     * handled the param.
     */
    override suspend fun emit(id: Int?) = downstream.emit(
        ConfirmDataDocumentParam(
            action.mrzCode,
            action.idType,
            action.data,
            action.oneSideFile,
            action.twoSideFile,
            action.faceDocumentFile,
            id
        )
    )
}
