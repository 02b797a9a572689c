package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetActivationInteractor

internal object GetActivationInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each invoke builds a new interactor. Whether it is shared depends on how this definition is
     * registered.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = GetActivationInteractor(
        repository = scope.get(CardRepository::class, RepositoryModule.SERVICE_QUALIFIER)
    )
}
