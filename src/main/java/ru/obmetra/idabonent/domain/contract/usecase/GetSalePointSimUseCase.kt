/*
 * Takes a GetSalePointSimParam and returns a Flow of SalePointBarcodeModel lists, given as the two
 * BaseUseCaseAll type arguments.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetSalePointSimParam

interface GetSalePointSimUseCase : BaseUseCaseAll<GetSalePointSimParam, Flow<List<SalePointBarcodeModel>>>
