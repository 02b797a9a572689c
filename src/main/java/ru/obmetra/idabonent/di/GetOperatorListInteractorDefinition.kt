/*
 * Koin definition that creates a GetOperatorListInteractor backed by the scope's CardRepository.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.operator.GetOperatorListInteractor

internal object GetOperatorListInteractorDefinition : Function2<Scope, ParametersHolder, GetOperatorListInteractor>{
    /**
     * Parameters are unused, and the unqualified CardRepository binding is resolved on every call
     * to this definition.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) =
        GetOperatorListInteractor(scope.get<CardRepository>())
}
