package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.tariff.SendEsimTariffSimInteractor

/** Доступ к сценарию отправки данных eSIM с выбранным тарифным планом.
 * @see [SendEsimTariffSimInteractor].*/
internal object SendEsimTariffSimDefinition : Function2<Scope, ParametersHolder, SendEsimTariffSimInteractor> {
    /**
     * Sending eSIM data goes through the card repository registered under SERVICE_QUALIFIER,
     * resolved on each call.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        SendEsimTariffSimInteractor(repository = scope.get(RepositoryModule.SERVICE_QUALIFIER))
}
