package ru.obmetra.idabonent.di

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetStateSignInInteractor

internal object GetStateSignInInteractorFactory : Lambda<GetStateSignInInteractor>(2), Function2<Scope, ParametersHolder, GetStateSignInInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetStateSignInInteractor {
        // The explicit type on the local drives type inference for scope.get. The qualifier still
        // selects the service binding.
        val repository: CardRepository = scope.get(RepositoryModule.SERVICE_QUALIFIER)

        return GetStateSignInInteractor(
            repository = repository
        )
    }
}
