/*
 * Exposes a singleton object that, on each invoke, creates a ConfirmOrderCodeInteractor backed by
 * the qualified CardRepository.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmOrderCodeInteractor

object ConfirmOrderCodeInteractorProvider : Function2<Scope, ParametersHolder, ConfirmOrderCodeInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmOrderCodeInteractor {
        // The qualifier picks out the CardRepository binding, and the parameters argument has no
        // effect on the result.
        return ConfirmOrderCodeInteractor(scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER))
    }
}
