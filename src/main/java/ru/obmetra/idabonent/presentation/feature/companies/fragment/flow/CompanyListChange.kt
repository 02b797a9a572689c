/*
 * Lists the results a company load can produce. The reducer turns each one into a new view state:
 * loading started, companies received, no companies, or failure with a message.
 */
package ru.obmetra.idabonent.presentation.feature.companies.fragment.flow

import ru.obmetra.idabonent.domain.model.common.CompanyModel

sealed class CompanyListChange {

    object LoadingCompaniesChange : CompanyListChange()

    data class CompaniesLoadedSuccessChange(val model: List<CompanyModel>) : CompanyListChange()

    object CompaniesLoadedEmptyChange : CompanyListChange()

    data class CompaniesLoadedError(val message: String) : CompanyListChange()
}
