/*
 * Works as a map step written as a FlowCollector: each DataAddress from upstream is paired with
 * the address held by the action given at construction and emitted as a
 * ConfirmDataRegistrationParam.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataRegistrationParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressAction

/**
 * Pairs each registration photo with the address typed in the action.
 */
class ConfirmDocumentRegistrationMapCollector(
    private val downstream: FlowCollector<ConfirmDataRegistrationParam>,
    private val action: EntryAddressAction.ConfirmDocumentRegistrationAction,
) : FlowCollector<DataAddress> {

    override suspend fun emit(value: DataAddress) {
        // A null photo passes through as is, and every value gets the same address.
        downstream.emit(ConfirmDataRegistrationParam(value, action.address))
    }
}
