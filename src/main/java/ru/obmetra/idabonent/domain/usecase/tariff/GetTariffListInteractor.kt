/*
 * Streams tariffs from the repository, optionally narrowed to one region.
 */
package ru.obmetra.idabonent.domain.usecase.tariff

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetTariffListUseCase
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel
import ru.obmetra.idabonent.domain.usecase.tariff.param.GetTariffListParam

class GetTariffListInteractor(
    private val repository: CardRepository
) : GetTariffListUseCase{

    override fun execute(param: GetTariffListParam): Flow<List<SelectTariffModel>> {
        // A region id of zero is sent as null, so 0 becomes null and 5 stays 5, and the repository
        // never receives a zero id.
        val idRegion = if (param.idRegion == 0) null else param.idRegion
        return repository.fetchTariffs(idRegion)
    }

}
