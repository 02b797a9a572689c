/*
 * Creates a session by passing the four fields of its parameter to the session repository. The
 * repository's flow comes back unchanged.
 */
package ru.obmetra.idabonent.domain.usecase.session

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.SessionRepository
import ru.obmetra.idabonent.domain.contract.usecase.CreateSessionUseCase
import ru.obmetra.idabonent.domain.model.SessionModel
import ru.obmetra.idabonent.domain.usecase.session.param.CreateSessionParam

class CreateSessionInteractor(
    private val repository: SessionRepository
) : CreateSessionUseCase {

    override fun execute(param: CreateSessionParam): Flow<SessionModel> {
        // Arguments are positional, so their order must match the repository method; nothing is
        // checked or cached here.
        return repository.createSession(
            param.networkType,
            param.secret,
            param.idPartner,
            param.idAppMarket
        )
    }

}
