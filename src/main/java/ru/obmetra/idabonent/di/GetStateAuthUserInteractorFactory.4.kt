package ru.obmetra.idabonent.di

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetStateAuthUserInteractor

internal object GetStateAuthUserInteractorFactory : Lambda<GetStateAuthUserInteractor>(2), Function2<Scope, ParametersHolder, GetStateAuthUserInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetStateAuthUserInteractor {
        // The declared CardRepository type fixes the generic parameter of scope.get. Without it,
        // Koin would have no type to resolve.
        val repository: CardRepository = scope.get(RepositoryModule.SERVICE_QUALIFIER)

        return GetStateAuthUserInteractor(
            repository = repository
        )
    }
}
