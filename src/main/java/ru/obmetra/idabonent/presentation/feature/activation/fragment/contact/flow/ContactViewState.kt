/*
 * Holds the immutable state of the contact screen. Each transition method returns a copy with
 * isIdle set to false and changes only the fields it names. All other flags and data carry over
 * from the previous state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.domain.model.contact.ContactDataModel

data class ContactViewState(
    val isIdle: Boolean = false,
    val contactData: ContactDataModel? = null,

    val isLoadingOfferState: Boolean = false,
    val isEmptyOfferState: Boolean = false,
    val offer: String? = null,

    val isValidateContactState: Boolean = false,
    val isLoadingConfirmState: Boolean = false,
    val isSuccessConfirmState: Boolean = false,

    val codeCountries: List<CodeCountryModel>? = null,
    val errorMessage: String? = null
) : DtkBaseState {

    fun loadingOfferState() = copy(isIdle = false, isLoadingOfferState = true)

    fun emptyOfferState() = copy(isIdle = false, isLoadingOfferState = false, isEmptyOfferState = true)

    fun successOfferState(offer: String) = copy(isIdle = false, isLoadingOfferState = false, offer = offer)

    /**
     * Only the validation flag changes; the loading flags, offer and contact data are kept.
     */
    fun validateOfferState(isValidate: Boolean) = copy(isIdle = false, isValidateContactState = isValidate)

    fun loadingConfirmState() = copy(isIdle = false, isLoadingConfirmState = true)

    fun successConfirmState() = copy(isIdle = false, isLoadingConfirmState = false, isSuccessConfirmState = true)

    fun successContactDataState(contactData: ContactDataModel) =
        copy(isIdle = false, contactData = contactData)

    /**
     * Only resets isIdle; codeCountries keeps its previous value until the success change replaces
     * it.
     */
    fun loadingCodeCountryState() = copy(isIdle = false)
    fun successCodeCountryState(codeCountries: List<CodeCountryModel>) = copy(isIdle = false, codeCountries = codeCountries)

    /**
     * Ends both loading flags at once. No other method here resets errorMessage, so it stays in
     * later copies.
     */
    fun errorState(message: String) =
        copy(isIdle = false, isLoadingOfferState = false, isLoadingConfirmState = false, errorMessage = message)
}
