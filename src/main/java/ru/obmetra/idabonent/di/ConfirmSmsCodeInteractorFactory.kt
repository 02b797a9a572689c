package ru.obmetra.idabonent.di

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmSmsCodeInteractor

internal object ConfirmSmsCodeInteractorFactory : Lambda<ConfirmSmsCodeInteractor>(2), Function2<Scope, ParametersHolder, ConfirmSmsCodeInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmSmsCodeInteractor {
        // Uses the same qualified CardRepository as the other activation factories. If the
        // qualified definition is missing, Koin throws while building this interactor.
        return ConfirmSmsCodeInteractor(
            repository = scope.get<CardRepository>(RepositoryModule.SERVICE_QUALIFIER)
        )
    }
}
