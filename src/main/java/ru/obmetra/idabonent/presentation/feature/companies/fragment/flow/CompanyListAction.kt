/*
 * Declares the one intent the company list screen sends, which asks for companies to be loaded.
 */
package ru.obmetra.idabonent.presentation.feature.companies.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class CompanyListAction : DtkBaseAction {

    object LoadCompaniesAction : CompanyListAction()
}
