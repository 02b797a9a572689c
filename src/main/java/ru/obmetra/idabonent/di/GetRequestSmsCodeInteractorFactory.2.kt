package ru.obmetra.idabonent.di

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetRequestSmsCodeInteractor

internal object GetRequestSmsCodeInteractorFactory : Lambda<GetRequestSmsCodeInteractor>(2), Function2<Scope, ParametersHolder, GetRequestSmsCodeInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetRequestSmsCodeInteractor {
        // Resolves the SERVICE_QUALIFIER CardRepository. Koin fails the whole construction if that
        // binding is absent.
        return GetRequestSmsCodeInteractor(
            repository = scope.get<CardRepository>(RepositoryModule.SERVICE_QUALIFIER)
        )
    }
}
