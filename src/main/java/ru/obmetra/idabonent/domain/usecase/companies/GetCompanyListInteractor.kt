/*
 * Exposes the company list by handing the call straight to the common repository and returning its
 * flow of company models unchanged.
 */
package ru.obmetra.idabonent.domain.usecase.companies

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetCompaniesListUseCase
import ru.obmetra.idabonent.domain.model.common.CompanyModel

class GetCompanyListInteractor(
    private val repository: CommonRepository,
) : GetCompaniesListUseCase {

    override fun execute(): Flow<List<CompanyModel>> = repository.fetchCompanies()
}
