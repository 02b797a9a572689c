/*
 * Koin definition producing a ConfirmDataRegistrationInteractor whose repository argument is the
 * CardRepository registered with CARD_QUALIFIER; definition parameters go unused.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmDataRegistrationInteractor

internal object ConfirmDataRegistrationInteractorDefinition : Function2<Scope, ParametersHolder, ConfirmDataRegistrationInteractor>{
    /**
     * The qualifier must match a CardRepository binding in the scope, or resolution fails when the
     * interactor is created.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) =
        ConfirmDataRegistrationInteractor(
            repository = scope.get<CardRepository>(
                    qualifier = RepositoryModule.CARD_QUALIFIER
            )
        )
}
