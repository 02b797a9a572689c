/*
 * Koin definition that creates a GetOperatorInfoInteractor backed by the scope's CardRepository.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.operator.GetOperatorInfoInteractor

internal object GetOperatorInfoInteractorDefinition : Function2<Scope, ParametersHolder, GetOperatorInfoInteractor>{
    /**
     * The lookup has no qualifier, so it resolves the unqualified CardRepository binding rather
     * than the CARD or SERVICE ones.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) =
        GetOperatorInfoInteractor(scope.get<CardRepository>())
}
