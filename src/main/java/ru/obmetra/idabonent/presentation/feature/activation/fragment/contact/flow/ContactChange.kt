/*
 * Lists the results that ContactReducer turns into new ContactViewState values. Singleton objects
 * mark transitions with no data, while classes carry the loaded contact data, offer text, country
 * codes or an error message.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow

import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.domain.model.contact.ContactDataModel

sealed class ContactChange {
    class LoadContactDataChange(val model: ContactDataModel) : ContactChange()
    object LoadOfferChange : ContactChange()
    object EmptyOfferChange : ContactChange()
    class SuccessOfferChange(val body: String) : ContactChange()
    object ValidateContactChange : ContactChange()
    object NonValidateContactChange : ContactChange()
    object LoadConfirmChange : ContactChange()
    object SuccessConfirmChange : ContactChange()

    object LoadingCodeCountryChange : ContactChange()
    class SuccessCodeCountryChange(val model: List<CodeCountryModel>) : ContactChange()

    /**
     * The reducer maps this to errorState, which also clears both loading flags.
     */
    class ErrorChange(val message: String) : ContactChange()
}
