/*
 * Koin definition that assembles GetStateActivationInteractor from two differently qualified
 * CardRepository bindings plus the common and user repositories, for the GetStateActivationUseCase
 * single.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetStateActivationInteractor

internal object GetStateActivationInteractorFactory : Function2<Scope, ParametersHolder, GetStateActivationInteractor> {
    override fun invoke(scope: Scope, holder: ParametersHolder): GetStateActivationInteractor =
        GetStateActivationInteractor(
            scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER),
            scope.get<CardRepository>(RepositoryModule.SERVICE_QUALIFIER),
            scope.get<CommonRepository>(),
            scope.get<UserRepository>()
        )
}
