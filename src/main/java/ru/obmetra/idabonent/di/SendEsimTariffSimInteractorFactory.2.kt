package ru.obmetra.idabonent.di

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.SendEsimTariffSimInteractor

internal object SendEsimTariffSimInteractorFactory : Lambda<SendEsimTariffSimInteractor>(2), Function2<Scope, ParametersHolder, SendEsimTariffSimInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SendEsimTariffSimInteractor {
        // Shares the qualified CardRepository with the other tariff factory. Both depend on the
        // same binding.
        return SendEsimTariffSimInteractor(
            repository = scope.get<CardRepository>(RepositoryModule.SERVICE_QUALIFIER)
        )
    }
}
