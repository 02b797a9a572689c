/*
 * Narrows BaseUseCaseOutput so the parameterless execute returns a Flow of CompanyModel lists.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.common.CompanyModel

interface GetCompaniesListUseCase: BaseUseCaseOutput<Flow<List<CompanyModel>>>
