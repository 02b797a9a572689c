package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmMissingDataInteractor

/**
 * Resolves the qualified CardRepository (RepositoryModule.CARD_QUALIFIER). Resolution throws at
 * injection time if that named binding is absent.
 */
internal object ConfirmMissingDataInteractorDefinition : Function2<Scope, ParametersHolder, ConfirmMissingDataInteractor>{
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) =
        ConfirmMissingDataInteractor(
            repository = scope.get<CardRepository>(
                    qualifier = RepositoryModule.CARD_QUALIFIER
            )
        )
}
