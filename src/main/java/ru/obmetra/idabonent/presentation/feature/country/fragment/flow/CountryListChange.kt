/*
 * Lists the outcomes a country load can produce; CountryListReducer maps each one onto a
 * CountryListViewState, and success carries the fetched list.
 */
package ru.obmetra.idabonent.presentation.feature.country.fragment.flow

import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel

sealed class CountryListChange {
    object EmptyChange : CountryListChange()

    object LoadingChange : CountryListChange()

    data class SuccessChange(val model: List<SelectCountryModel>) : CountryListChange()

    data class ErrorChange(val message: String) : CountryListChange()
}
