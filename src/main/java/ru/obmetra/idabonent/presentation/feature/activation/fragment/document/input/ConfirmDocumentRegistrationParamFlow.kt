/*
 * Pairs the DataAddress values from a source flow with one fixed confirm action. Collecting it
 * hands the source over to ConfirmDocumentRegistrationMapCollector, which gets the downstream
 * collector and the stored action and emits the ConfirmDataRegistrationParam values.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataRegistrationParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressAction

class ConfirmDocumentRegistrationParamFlow(private val source: Flow<DataAddress>,
                                           private val action: EntryAddressAction.ConfirmDocumentRegistrationAction): Flow<ConfirmDataRegistrationParam> {

    override suspend fun collect(collector: FlowCollector<ConfirmDataRegistrationParam>) {
        // The same action is used for every address, and each collect call builds a fresh map
        // collector.
        source.collect(ConfirmDocumentRegistrationMapCollector(collector, action))
    }
}
