/*
 * Supplies Koin with a GetRepresenterStateAuthInteractor, which depends on two repositories that
 * are both resolved from the same calling scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.usecase.user.GetRepresenterStateAuthInteractor

/**
 * Зависимость GetRepresenterStateAuthInteractor.
 */
internal object GetRepresenterStateAuthInteractorDefinition : Function2<Scope, ParametersHolder, GetRepresenterStateAuthInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetRepresenterStateAuthInteractor {
        val repositoryCommon = scope.get<CommonRepository>()
        val repository = scope.get<UserRepository>()
        // The positional order is CommonRepository, then UserRepository. Both lookups above run
        // first, so a missing definition for either one stops creation.
        return GetRepresenterStateAuthInteractor(repositoryCommon, repository)
    }
}
