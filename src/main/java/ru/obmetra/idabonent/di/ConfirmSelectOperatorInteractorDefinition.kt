/*
 * Koin definition that builds a ConfirmSelectOperatorInteractor from the scope's CardRepository.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmSelectOperatorInteractor

internal object ConfirmSelectOperatorInteractorDefinition : Function2<Scope, ParametersHolder, ConfirmSelectOperatorInteractor>{
    /**
     * No qualifier is passed, so Koin uses the unqualified CardRepository binding and throws if
     * none is registered.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) =
        ConfirmSelectOperatorInteractor(scope.get<CardRepository>())
}
