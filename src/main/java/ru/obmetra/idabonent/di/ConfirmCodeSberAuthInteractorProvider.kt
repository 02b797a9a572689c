/*
 * Creates a ConfirmCodeSberAuthInteractor when Koin asks for one. It passes in the CardRepository
 * bound under RepositoryModule.CARD_QUALIFIER and ignores any parameters it is given.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmCodeSberAuthInteractor

object ConfirmCodeSberAuthInteractorProvider : Function2<Scope, ParametersHolder, ConfirmCodeSberAuthInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmCodeSberAuthInteractor {
        // Koin's get throws, rather than returning null, if no CardRepository is bound under that
        // qualifier.
        return ConfirmCodeSberAuthInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
    }
}
