/*
 * Immutable screen state for address entry; each helper returns a copy that clears isIdle and sets
 * the flags of one step, keeping other fields.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.search.SearchAddressModel

/**
 * EntryAddress View State
 */
data class EntryAddressViewState(

    val isIdle: Boolean = false,
    val isLoadingDataRegistrationState: Boolean = false,
    val isLoadingSuggestionsState: Boolean = false,
    val isSuccessDataRegistrationState: Boolean = false,
    val suggestions: List<SearchAddressModel>? = null,
    val errorMessage: String? = null

) : DtkBaseState {

    /**
     * Clears both loading flags but keeps suggestions and the success flag; errorMessage stays in
     * later copies because no helper resets it.
     */
    fun errorDataRegistrationState(
        message: String
    ) = copy(
        isIdle = false,
        isLoadingDataRegistrationState = false,
        isLoadingSuggestionsState = false,
        errorMessage = message
    )

    fun loadingDataRegistrationState() = copy(
        isIdle = false,
        isLoadingDataRegistrationState = true
    )

    fun loadingSuggestionsState() = copy(
        isIdle = false,
        isLoadingSuggestionsState = true
    )

    /**
     * Leaves isLoadingSuggestionsState and suggestions unchanged.
     */
    fun successDataRegistrationState() = copy(
        isIdle = false,
        isLoadingDataRegistrationState = false,
        isSuccessDataRegistrationState = true
    )

    /**
     * Replaces the whole suggestion list; isLoadingDataRegistrationState is kept as it was.
     */
    fun successSuggestionsState(
        suggestions: List<SearchAddressModel>
    ) = copy(
        isIdle = false,
        isLoadingSuggestionsState = false,
        suggestions = suggestions
    )

}
