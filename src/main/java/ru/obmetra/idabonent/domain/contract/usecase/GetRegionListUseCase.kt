/*
 * Binds GetRegionListParam as input and a Flow of SelectRegionModel lists as output for
 * BaseUseCaseAll.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel
import ru.obmetra.idabonent.domain.usecase.tariff.param.GetRegionListParam

interface GetRegionListUseCase : BaseUseCaseAll<GetRegionListParam, Flow<List<SelectRegionModel>>>
