/*
 * Takes a GetUserRequestCodeParam and returns a Flow of Any, so callers get no typed result.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.user.param.GetUserRequestCodeParam

interface GetUserRequestCodeUseCase : BaseUseCaseAll<GetUserRequestCodeParam, Flow<Any>>
