/*
 * Maps each upstream value, a list of DocumentTextModel, to a ContactChange built by
 * viewModel.checkEmptyOfferAndBuildChange and emits it downstream.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.common.DocumentTextModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

class FetchOfferCollector(
    private val downstream: FlowCollector<ContactChange>,
    private val viewModel: ContactViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // This checks only that the value is a List; element types are not verified by the cast
        // below.
        value as List<*>
        downstream.emit(
            @Suppress("UNCHECKED_CAST")
            viewModel.checkEmptyOfferAndBuildChange(value as List<DocumentTextModel>)
        )
    }
}
