package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow

import ru.obmetra.idabonent.domain.model.search.SearchAddressModel

/**
 * EntryAddress Type Change
 */
sealed class EntryAddressChange {

    object LoadingChange : EntryAddressChange()

    /**
     * Follows each result; the reducer turns it into an idle state, which is not shown.
     */
    object IdleChange : EntryAddressChange()

    object SuccessChange : EntryAddressChange()

    object LoadingSuggestionsChange : EntryAddressChange()

    class SuccessSuggestionsChange(val model: List<SearchAddressModel>) : EntryAddressChange()

    /**
     * Shared by the suggestion search and the registration request, so the reducer cannot tell
     * which one failed.
     */
    class ErrorChange(val message: String) : EntryAddressChange()

}
