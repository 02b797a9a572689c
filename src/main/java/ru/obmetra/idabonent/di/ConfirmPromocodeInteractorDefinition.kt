/*
 * Koin definition that builds a ConfirmPromocodeInteractor around the CardRepository bound under
 * RepositoryModule.CARD_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmPromocodeInteractor

internal object ConfirmPromocodeInteractorDefinition :
        Function2<Scope, ParametersHolder, ConfirmPromocodeInteractor> {

    /**
     * Definition parameters are unused, and dropping the qualifier would make Koin resolve the
     * unqualified CardRepository binding instead.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) =
        ConfirmPromocodeInteractor(
            repository = scope.get<CardRepository>(
                qualifier = RepositoryModule.CARD_QUALIFIER
            )
        )
}
