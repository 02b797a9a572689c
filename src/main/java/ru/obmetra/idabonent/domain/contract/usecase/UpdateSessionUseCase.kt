/*
 * Takes an UpdateSessionParam and returns a Flow of SessionModel, bound through the BaseUseCaseAll
 * type arguments.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.SessionModel
import ru.obmetra.idabonent.domain.usecase.session.param.UpdateSessionParam

interface UpdateSessionUseCase : BaseUseCaseAll<UpdateSessionParam, Flow<SessionModel>>
