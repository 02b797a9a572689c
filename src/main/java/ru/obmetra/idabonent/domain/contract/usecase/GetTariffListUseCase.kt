/*
 * Maps a GetTariffListParam input to a Flow of SelectTariffModel lists through the BaseUseCaseAll
 * input and output types.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel
import ru.obmetra.idabonent.domain.usecase.tariff.param.GetTariffListParam

interface GetTariffListUseCase : BaseUseCaseAll<GetTariffListParam, Flow<List<SelectTariffModel>>>
