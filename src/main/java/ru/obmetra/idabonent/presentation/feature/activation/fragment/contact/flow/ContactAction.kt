/*
 * Defines every request the contact step can send: three load requests without arguments are
 * singletons, while the confirm and validate requests carry a ContactDataModel.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.model.contact.ContactDataModel

sealed class ContactAction : DtkBaseAction {
    object LoadContactDataAction : ContactAction()
    object LoadOfferAction : ContactAction()
    object GetCodeCountryAction : ContactAction()
    /**
     * Confirming also carries latitude and longitude along with the contact data.
     */
    class SendConfirmContactAction(val model: ContactDataModel, val latitude: Double, val longitude: Double) :
        ContactAction()

    class SendValidateDataAction(val model: ContactDataModel) : ContactAction()
}
