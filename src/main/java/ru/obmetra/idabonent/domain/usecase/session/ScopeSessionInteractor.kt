/*
 * Fetches the session scope for one partner by passing only the partner id to the session
 * repository and returning that flow as is.
 */
package ru.obmetra.idabonent.domain.usecase.session

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.SessionRepository
import ru.obmetra.idabonent.domain.contract.usecase.ScopeSessionUseCase
import ru.obmetra.idabonent.domain.model.ScopeSessionModel
import ru.obmetra.idabonent.domain.usecase.session.param.ScopeSessionParam

class ScopeSessionInteractor(
    private val repository: SessionRepository
) : ScopeSessionUseCase {

    override fun execute(param: ScopeSessionParam): Flow<ScopeSessionModel> {
        // Errors from the repository flow reach the collector directly.
        return repository.scopeSession(param.idPartner)
    }

}
