package ru.obmetra.idabonent.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.tariff.GetTariffInfoInteractor

/** Доступ к сценарию получения информации об абоненте и его тарифном плане.
 * @see [GetTariffInfoInteractor].*/
internal object GetTariffInfoDefinition : Function2<Scope, ParametersHolder, Any> {

    /**
     * Tariff scenarios share the SERVICE_QUALIFIER card repository. Removing the qualifier would
     * change which binding is injected.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        GetTariffInfoInteractor(cardRepository = scope.get(RepositoryModule.SERVICE_QUALIFIER))
}
