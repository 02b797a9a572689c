/*
 * Turns a step flow into a flow of ContactDataModel by collecting the upstream through
 * FetchContactDataChangeMapCollector. The upstream is typed as ContactData for that collector,
 * which matches what FetchContactDataChangeFilterFlow emits.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.contact.ContactDataModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

@Suppress("UNCHECKED_CAST")
class FetchContactDataChangeMapFlow(
    private val upstream: Flow<Any?>
) : Flow<ContactDataModel> {
    override suspend fun collect(collector: FlowCollector<ContactDataModel>) {
        val flowCollector = FetchContactDataChangeMapCollector(collector)
        (upstream as Flow<BaseStepData.ContactData>).collect(flowCollector)
    }
}
