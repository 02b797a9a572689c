/*
 * Koin definition that builds the region list interactor on the SERVICE_QUALIFIER repository.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.tariff.GetRegionListInteractor

/** Доступ к сценарию получения списка регионов.
 * @see [GetRegionListInteractor].*/
internal object GetRegionListDefinition : Function2<Scope, ParametersHolder, GetRegionListInteractor> {
    /**
     * The qualifier picks the named repository binding, and Koin fails with an exception if that
     * binding is not registered.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        GetRegionListInteractor(repository = scope.get(RepositoryModule.SERVICE_QUALIFIER))
}
