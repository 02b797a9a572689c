package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.tariff.GetTariffInfoInteractor

/** Доступ к сценарию получения информации об абоненте и его тарифном плане.
 * @see [GetTariffInfoInteractor].*/
internal object GetTariffInfoDefinition : Function2<Scope, ParametersHolder, GetTariffInfoInteractor> {

    /**
     * Tariff scenarios share the SERVICE_QUALIFIER card repository. Removing the qualifier would
     * change which binding is injected.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        GetTariffInfoInteractor(repository = scope.get(RepositoryModule.SERVICE_QUALIFIER))
}
