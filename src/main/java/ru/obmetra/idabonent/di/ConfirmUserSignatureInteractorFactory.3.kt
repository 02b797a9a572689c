package ru.obmetra.idabonent.di

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmUserSignatureInteractor

internal object ConfirmUserSignatureInteractorFactory : Lambda<ConfirmUserSignatureInteractor>(2), Function2<Scope, ParametersHolder, ConfirmUserSignatureInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmUserSignatureInteractor {
        // The repository must come from the SERVICE_QUALIFIER binding. Every CardRepository lookup
        // in these factories uses that qualifier.
        return ConfirmUserSignatureInteractor(
            repository = scope.get<CardRepository>(RepositoryModule.SERVICE_QUALIFIER)
        )
    }
}
