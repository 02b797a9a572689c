/*
 * Koin definition that creates ScopeSessionInteractor over the scope's SessionRepository,
 * registered by UseCaseModule as the ScopeSessionUseCase single.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.SessionRepository
import ru.obmetra.idabonent.domain.usecase.session.ScopeSessionInteractor

internal object ScopeSessionInteractorFactory : Function2<Scope, ParametersHolder, ScopeSessionInteractor> {
    /**
     * Koin calls this lazily, on the first request for ScopeSessionUseCase, not when the module
     * loads.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): ScopeSessionInteractor = ScopeSessionInteractor(
        scope.get(SessionRepository::class)
    )
}
