/*
 * Supplies Koin with a GetCompanyListInteractor backed by the unqualified CommonRepository
 * binding.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.usecase.companies.GetCompanyListInteractor

internal object GetCompanyListInteractorFactory : Function2<Scope, ParametersHolder, GetCompanyListInteractor> {
    /**
     * Only the scope is consulted, and the holder's parameters are ignored.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = GetCompanyListInteractor(
        repository = scope.get<CommonRepository>()
    )
}
