/*
 * Declares the country-list intents; the only one requests loading countries.
 */
package ru.obmetra.idabonent.presentation.feature.country.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class CountryListAction : DtkBaseAction {

    object LoadCountriesAction : CountryListAction()
}
