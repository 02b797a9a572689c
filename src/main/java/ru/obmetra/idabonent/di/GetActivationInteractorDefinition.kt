package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetActivationInteractor

/**
 * Requires the CardRepository registered under RepositoryModule.CARD_QUALIFIER. A missing named
 * binding makes Koin throw on creation.
 */
internal object GetActivationInteractorDefinition : Function2<Scope, ParametersHolder, GetActivationInteractor>{
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) =
        GetActivationInteractor(
            repository = scope.get<CardRepository>(
                qualifier = RepositoryModule.CARD_QUALIFIER
            )
        )
}
