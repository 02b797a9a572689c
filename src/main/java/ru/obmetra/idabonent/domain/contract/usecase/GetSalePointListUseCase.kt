/*
 * Output-only contract supplying a Flow of SalePointModel lists via BaseUseCaseOutput.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.representer.SalePointModel

interface GetSalePointListUseCase : BaseUseCaseOutput<Flow<List<SalePointModel>>>
