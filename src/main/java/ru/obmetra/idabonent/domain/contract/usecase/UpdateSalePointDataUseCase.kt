/*
 * Takes an UpdateSalePointDataParam and returns a Flow of SalePointModel, the element type that
 * GetSalePointListUseCase returns as a list.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.UpdateSalePointDataParam

interface UpdateSalePointDataUseCase : BaseUseCaseAll<UpdateSalePointDataParam, Flow<SalePointModel>>
