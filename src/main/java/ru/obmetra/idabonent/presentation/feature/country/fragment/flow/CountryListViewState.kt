/*
 * Holds the country list screen state as an immutable value. Each transition method returns a
 * modified copy, and CountryListReducer picks which one to call.
 */
package ru.obmetra.idabonent.presentation.feature.country.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel

data class CountryListViewState(
    val isIdle: Boolean = false,
    val isLoadingState: Boolean = false,
    val isEmptyState: Boolean = false,
    val model: List<SelectCountryModel>? = null,
    val errorMessage: String? = null,
) : DtkBaseState {

    /**
     * Each transition copies only the fields it names, and the rest keep their earlier values. For
     * example, an errorMessage set by a failure is still present after a later successListState.
     */
    fun loadingListState(): CountryListViewState {
        return copy(
            isIdle = false,
            isLoadingState = true
        )
    }

    /**
     * Turns off loading but leaves any earlier model list in place.
     */
    fun emptyListState(): CountryListViewState {
        return copy(
            isIdle = false,
            isLoadingState = false,
            isEmptyState = true
        )
    }

    fun successListState(model: List<SelectCountryModel>): CountryListViewState {
        return copy(
            isIdle = false,
            isLoadingState = false,
            model = model
        )
    }

    fun errorListState(message: String): CountryListViewState {
        return copy(
            isIdle = false,
            isLoadingState = false,
            errorMessage = message
        )
    }
}
