package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.GetTariffListInteractor

/**
 * The repository comes from the CARD_QUALIFIER binding of CardRepository. Without that named
 * definition, Koin throws on injection here.
 */
internal object GetTariffListInteractorDefinition :
        Function2<Scope, ParametersHolder, GetTariffListInteractor> {

    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) =
        GetTariffListInteractor(
            repository = scope.get<CardRepository>(
                qualifier = RepositoryModule.CARD_QUALIFIER
            )
        )
}
