/*
 * Takes an UploadSalePointSimParam and returns an untyped Flow of Any via BaseUseCaseAll.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.salepoint.param.UploadSalePointSimParam

interface UploadSalePointSimUseCase : BaseUseCaseAll<UploadSalePointSimParam, Flow<Any>>
