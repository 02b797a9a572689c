package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmCodeSberAuthInteractor

/**
 * The CardRepository is taken from the CARD_QUALIFIER binding. An unqualified CardRepository
 * registration is not used by this definition.
 */
internal object ConfirmCodeSberAuthInteractorDefinition : Function2<Scope, ParametersHolder, ConfirmCodeSberAuthInteractor>{
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) =
        ConfirmCodeSberAuthInteractor(
            repository = scope.get<CardRepository>(
                qualifier = RepositoryModule.CARD_QUALIFIER
            )
        )
}
