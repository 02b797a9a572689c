/*
 * Turns a country and region id pair into the card repository's operator-list flow, returning that
 * flow unchanged.
 */
package ru.obmetra.idabonent.domain.usecase.operator

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetOperatorListUseCase
import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel
import ru.obmetra.idabonent.domain.usecase.operator.param.GetOperatorListParam

class GetOperatorListInteractor(
    private val repository: CardRepository,
) : GetOperatorListUseCase {
    /**
     * The interactor only unpacks the parameter and forwards country first, then region; ids left
     * at their default 0 are passed on as 0.
     */
    override fun execute(param: GetOperatorListParam): Flow<List<SelectOperatorModel>> =
        repository.fetchOperators(param.idCountry, param.idRegion)
}
