package ru.obmetra.idabonent.di

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.CreateInvoiceActivationInteractor

internal object CreateInvoiceActivationInteractorFactory : Lambda<CreateInvoiceActivationInteractor>(2), Function2<Scope, ParametersHolder, CreateInvoiceActivationInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CreateInvoiceActivationInteractor {
        // The qualifier is part of the lookup key. Dropping SERVICE_QUALIFIER changes which
        // CardRepository definition Koin searches for.
        return CreateInvoiceActivationInteractor(
            repository = scope.get<CardRepository>(RepositoryModule.SERVICE_QUALIFIER)
        )
    }
}
