/*
 * Unwraps each ContactData step into the ContactDataModel it carries, for a downstream collector
 * of models.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.contact.ContactDataModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData

class FetchContactDataChangeMapCollector(
    private val collector: FlowCollector<ContactDataModel>
) : FlowCollector<BaseStepData.ContactData> {
    override suspend fun emit(value: BaseStepData.ContactData) {
        // A null contactModel emits nothing, so the downstream never receives null.
        value.inData.contactModel?.let { collector.emit(it) }
    }
}
