/*
 * Maps each validation action to a single change: the contact counts as valid only when address,
 * phone, full name and email are all present and the offer is accepted.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

internal class ValidateContactMapCollector(
    private val collector: FlowCollector<ContactChange>
) : FlowCollector<ContactAction.SendValidateDataAction> {

    override suspend fun emit(value: ContactAction.SendValidateDataAction) {
        val model = value.model
        // A null or "" field is invalid, but a blank value such as " " passes, since only
        // emptiness is checked.
        val validAddress = !model.address.isNullOrEmpty()
        val validPhone = !model.phone.isNullOrEmpty()
        val validFullName = !model.fullName.isNullOrEmpty()
        val validEmail = !model.email.isNullOrEmpty()
        val acceptOffer = model.isAcceptOffer

        // E.g. all four fields filled but isAcceptOffer false gives NonValidateContactChange.
        val change = when {
            validAddress &&
                    validPhone &&
                    validFullName &&
                    validEmail &&
                    acceptOffer -> ContactChange.ValidateContactChange

            else -> ContactChange.NonValidateContactChange
        }

        collector.emit(change)
    }
}
