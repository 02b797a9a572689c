/*
 * Immutable screen state for entering an email or phone number. Each transition method returns a
 * copy with isIdle set to false and changes only its own fields, so data from earlier steps, such
 * as the contact model or the country code list, carries over.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.activation.EmailOrPhoneModel
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel

data class EmailOrPhoneViewState(
    val isIdle: Boolean = false,
    val model: EmailOrPhoneModel? = null,
    val isLoadingCreateActivationState: Boolean = false,
    val isSuccessCreateActivationState: Boolean = false,
    val isLoadingGetCodeCountryState: Boolean = false,
    val isValidateContactState: Boolean = false,
    val codeCountryList: List<CodeCountryModel>? = null,
    val errorMessage: String? = null
) : DtkBaseState {

    fun successContactDataState(model: EmailOrPhoneModel) = copy(isIdle = false, model = model)

    /**
     * Ends the country code loading and stores the list; an errorMessage left by an earlier
     * failure stays set.
     */
    fun successGetCodeCountryState(model: List<CodeCountryModel>) =
        copy(isIdle = false, isLoadingGetCodeCountryState = false, codeCountryList = model)

    fun loadingGetCodeCountryState() = copy(isIdle = false, isLoadingGetCodeCountryState = true)

    fun loadingCreateActivationState() = copy(isIdle = false, isLoadingCreateActivationState = true)

    fun successCreateActivationState() = copy(
        isIdle = false,
        isLoadingCreateActivationState = false,
        isSuccessCreateActivationState = true
    )

    fun validateOfferState(isValidate: Boolean) = copy(isIdle = false, isValidateContactState = isValidate)

    /**
     * Clears both loading flags so no loading indicator stays on after a failure, but leaves
     * isSuccessCreateActivationState and any earlier model or list as they were.
     */
    fun errorState(message: String) = copy(
        isIdle = false,
        isLoadingCreateActivationState = false,
        isLoadingGetCodeCountryState = false,
        errorMessage = message
    )
}
