/*
 * Holds the immutable screen state for address search; each transition returns a copy, and fields
 * a helper does not name keep their earlier values, so flags from earlier changes persist until
 * some helper resets them.
 */
package ru.obmetra.idabonent.presentation.feature.address.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.search.SearchAddressModel

data class SearchAddressViewState(
    val isIdle: Boolean = false,
    val isLoadingSuggestionsState: Boolean = false,
    val suggestions: List<SearchAddressModel>? = null,
    val errorMessage: String? = null,
    val warningMessage: String? = null,
    val errorCompleteAddress: Boolean = false,
    val successCompleteAddress: Boolean = false,
    val errorCdekDelivery: Boolean = false,
    val isLoadingCdekDeliveryState: Boolean = false,
) : DtkBaseState {

    /**
     * Keeps the old suggestions and errorMessage, so the previous list stays in place while a new
     * query loads.
     */
    fun loadingSuggestionsState() =
        copy(
            isIdle = false,
            isLoadingSuggestionsState = true
        )

    fun successSuggestionsState(suggestions: List<SearchAddressModel>): SearchAddressViewState {
        return copy(
            isIdle = false,
            isLoadingSuggestionsState = false,
            suggestions = suggestions
        )
    }

    fun errorSuggestionsState(message: String): SearchAddressViewState {

        return copy(
            isIdle = false,
            isLoadingSuggestionsState = false,
            errorMessage = message
        )
    }

    fun idleSuggestionsState() =
        copy(isIdle = true, isLoadingSuggestionsState = false)

    fun loadingisLoadingCdekDeliveryState() =
        copy(isIdle = false, isLoadingCdekDeliveryState = true)

    fun errorCompleteAddressState() =
        copy(
            isIdle = false,
            isLoadingSuggestionsState = false,
            errorCompleteAddress = true
        )

    /**
     * Sets warningMessage even when message is null, which clears any earlier warning; e.g.
     * loading true and message "no" gives errorCdekDelivery true, loading false, warningMessage
     * "no".
     */
    fun errorCdekDeliveryState(message: String?) =
        copy(
            isIdle = false,
            isLoadingSuggestionsState = false,
            warningMessage = message,
            errorCdekDelivery = true,
            isLoadingCdekDeliveryState = false
        )

    /**
     * Touches the same fields as the error case but sets errorCdekDelivery false, so a success
     * after an error clears that flag.
     */
    fun successCdekDeliveryState(message: String?) =
        copy(
            isIdle = false,
            isLoadingSuggestionsState = false,
            warningMessage = message,
            errorCdekDelivery = false,
            isLoadingCdekDeliveryState = false
        )

    /**
     * Also sets errorCompleteAddress false, so after a failed check and then a successful one,
     * only successCompleteAddress is set.
     */
    fun successCompleteAddressState() =
        copy(
            isIdle = false,
            isLoadingSuggestionsState = false,
            errorCompleteAddress = false,
            successCompleteAddress = true
        )
}
