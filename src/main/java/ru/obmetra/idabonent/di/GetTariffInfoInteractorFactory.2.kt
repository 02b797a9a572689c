package ru.obmetra.idabonent.di

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.GetTariffInfoInteractor

internal object GetTariffInfoInteractorFactory : Lambda<GetTariffInfoInteractor>(2), Function2<Scope, ParametersHolder, GetTariffInfoInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetTariffInfoInteractor {
        // The typed local selects CardRepository for the lookup. SERVICE_QUALIFIER narrows it to
        // the service-bound definition.
        val repository: CardRepository = scope.get(RepositoryModule.SERVICE_QUALIFIER)

        return GetTariffInfoInteractor(
            repository = repository
        )
    }
}
