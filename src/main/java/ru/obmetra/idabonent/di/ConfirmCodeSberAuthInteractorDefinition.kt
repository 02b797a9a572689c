/*
 * Koin factory function that resolves a CardRepository from the given scope and wraps it in a new
 * ConfirmCodeSberAuthInteractor; the ParametersHolder is not read.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmCodeSberAuthInteractor

/**
 * Зависимость ConfirmCodeSberAuthInteractor.
 */
internal object ConfirmCodeSberAuthInteractorDefinition : Function2<Scope, ParametersHolder, ConfirmCodeSberAuthInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmCodeSberAuthInteractor {
        // Looks up the binding under SERVICE_QUALIFIER; Koin throws here if none is registered.
        val repository = scope.get<CardRepository>(qualifier = RepositoryModule.SERVICE_QUALIFIER)
        return ConfirmCodeSberAuthInteractor(repository)
    }
}
