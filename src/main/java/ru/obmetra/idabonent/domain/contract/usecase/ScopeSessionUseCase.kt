/*
 * Takes a ScopeSessionParam and returns a Flow of ScopeSessionModel, bound through the
 * BaseUseCaseAll type arguments.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.ScopeSessionModel
import ru.obmetra.idabonent.domain.usecase.session.param.ScopeSessionParam

interface ScopeSessionUseCase : BaseUseCaseAll<ScopeSessionParam, Flow<ScopeSessionModel>>
