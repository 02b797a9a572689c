/*
 * Works as a map step written as a FlowCollector: each upstream value is cast to a confirm-contact
 * action and passed downstream as one ConfirmContactDataParam, in upstream order.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmContactDataParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactAction

/**
 * Turns each confirm action into the request param: the contact data with the device location.
 * Any other value fails the cast.
 */
class ContactViewModelBuildFlowConfirmContactMapCollector(
    private val downstream: FlowCollector<ConfirmContactDataParam>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null value throws here too, since the cast target is non-null.
        val action = value as ContactAction.SendConfirmContactAction
        downstream.emit(ConfirmContactDataParam(action.model, action.latitude, action.longitude))
    }
}
