/*
 * Koin definition that builds a GetCountryListInteractor from the scope's CardRepository.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.operator.GetCountryListInteractor

internal object GetCountryListInteractorDefinition : Function2<Scope, ParametersHolder, GetCountryListInteractor>{
    /**
     * No qualifier is given, so this resolves the unqualified CardRepository binding, as the
     * operator definitions do.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) =
        GetCountryListInteractor(scope.get<CardRepository>())
}
