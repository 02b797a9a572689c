/*
 * Fixes BaseUseCaseAll's types so execute takes a CreateSessionParam and returns a Flow of
 * SessionModel.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.SessionModel
import ru.obmetra.idabonent.domain.usecase.session.param.CreateSessionParam

interface CreateSessionUseCase: BaseUseCaseAll<CreateSessionParam, Flow<SessionModel>>
