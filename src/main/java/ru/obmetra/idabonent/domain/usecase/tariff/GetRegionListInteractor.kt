/*
 * Chooses which of the repository's region lists to stream, based on the region and country ids in
 * the parameter.
 */
package ru.obmetra.idabonent.domain.usecase.tariff

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetRegionListUseCase
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel
import ru.obmetra.idabonent.domain.usecase.tariff.param.GetRegionListParam

class GetRegionListInteractor(
    private val repository: CardRepository,
) : GetRegionListUseCase {
    override fun execute(param: GetRegionListParam): Flow<List<SelectRegionModel>> {
        // Only a zero region id together with a nonzero country id loads that country's full list,
        // with null emissions dropped. For example, idRegion 0 with idCountry 7 takes this branch,
        // while idRegion 3 or idCountry 0 gets the filtered list.
        return if (param.idRegion == 0 && param.idCountry != 0) repository.fetchAllRegionList(param.idCountry).filterNotNull()
        else repository.fetchFilterRegionList()
    }
}
