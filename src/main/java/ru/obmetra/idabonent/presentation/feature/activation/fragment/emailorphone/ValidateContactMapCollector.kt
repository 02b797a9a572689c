/*
 * Turns each contact form action into the validation change returned by the view model.
 * isIdentificationScenario is read again for every value, so a change of scenario applies from the
 * next action on; ValidateContactMapFlow creates one of these per collection.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneChange

class ValidateContactMapCollector<T>(private val downstream:
        FlowCollector<EmailOrPhoneChange>, private val viewModel: EmailOrPhoneViewModel) :
        FlowCollector<T> {
    override suspend  fun emit(value: T) {
        // The cast throws ClassCastException if upstream emits anything other than
        // SendValidateDataAction.
        val contact = (value as EmailOrPhoneAction.SendValidateDataAction).model
        // A null and an empty string both count as missing.
        val email = contact.email?.isNotEmpty() == true
        val phone = contact.phone?.isNotEmpty() == true
        // The identification scenario needs both email and phone. Otherwise email alone decides.
        val validateScenario =
                if(viewModel.isIdentificationScenario)
                    viewModel.validate(email && phone) else
                    viewModel.validate(email)
        downstream.emit(validateScenario)
    }
}
