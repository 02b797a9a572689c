/*
 * Koin definition that wires a SessionRepository from the scope into a new
 * CreateSessionInteractor.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.SessionRepository
import ru.obmetra.idabonent.domain.usecase.session.CreateSessionInteractor

internal object CreateSessionInteractorDefinition : Function2<Scope, ParametersHolder, CreateSessionInteractor> {

    /**
     * Parameters are ignored, and the repository comes from the unqualified SessionRepository
     * binding.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder)=
        CreateSessionInteractor(
            repository = scope.get<SessionRepository>()
        )

}
