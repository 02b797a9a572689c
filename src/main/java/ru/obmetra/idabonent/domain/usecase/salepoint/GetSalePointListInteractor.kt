/*
 * Returns the repository's sale point list flow directly, with no filtering, mapping or error
 * handling added here.
 */
package ru.obmetra.idabonent.domain.usecase.salepoint

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.SalePointRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetSalePointListUseCase
import ru.obmetra.idabonent.domain.model.representer.SalePointModel

class GetSalePointListInteractor(
    private val repository: SalePointRepository,
) : GetSalePointListUseCase {
    override fun execute(): Flow<List<SalePointModel>> {
        return repository.fetchSalePointList()
    }
}
