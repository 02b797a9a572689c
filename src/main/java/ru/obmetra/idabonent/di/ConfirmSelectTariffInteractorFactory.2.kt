package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmSelectTariffInteractor

/**
 * Registered only inside the ActivationRequestViewModel scope in UseCaseModule, so it must be
 * resolved from such a scope.
 */
internal object ConfirmSelectTariffInteractorFactory :
    Function2<Scope, ParametersHolder, ConfirmSelectTariffInteractor> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ConfirmSelectTariffInteractor =
        ConfirmSelectTariffInteractor(
            scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER)
        )
}
