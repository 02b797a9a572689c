/*
 * Holds an immutable snapshot of the phone screen. Each helper returns a copy with only its own
 * fields changed, so the other values carry over from one change to the next, and isIdle becomes
 * false.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.phone.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel

data class PhoneViewState(
    val isIdle: Boolean = false,
    val isLoadingState: Boolean = false,
    val phone: String? = null,
    val errorMessage: String? = null,
    val codeCountries: List<CodeCountryModel>? = null
) : DtkBaseState {
    fun loadingState() = copy(isIdle = false, isLoadingState = true)

    /**
     * Keeps phone and codeCountries. No helper clears errorMessage, so it stays set after a later
     * success.
     */
    fun errorState(message: String) = copy(
        isIdle = false,
        isLoadingState = false,
        errorMessage = message
    )

    fun successState(phone: String) = copy(
        isIdle = false,
        isLoadingState = false,
        phone = phone
    )

    /**
     * Leaves isLoadingState as it was, so a loading flag set earlier stays true.
     */
    fun successData(codes: List<CodeCountryModel>) = copy(
        isIdle = false,
        codeCountries = codes
    )
}
