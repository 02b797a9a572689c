/*
 * Koin definition that builds a DeletePromocodeInteractor on the CardRepository bound under
 * RepositoryModule.CARD_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.DeletePromocodeInteractor

internal object DeletePromocodeInteractorDefinition :
        Function2<Scope, ParametersHolder, DeletePromocodeInteractor> {

    /**
     * It uses the same qualifier as the confirm-promocode definition, so both promocode
     * interactors resolve one repository binding; parameters are unused.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) =
        DeletePromocodeInteractor(
            repository = scope.get<CardRepository>(
                qualifier = RepositoryModule.CARD_QUALIFIER
            )
        )
}
