/*
 * Builds a ConfirmSmsCodeInteractor for Koin from the resolving scope; any call parameters are
 * left unused.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmSmsCodeInteractor

internal object ConfirmSmsCodeInteractorFactory : Function2<Scope, ParametersHolder, ConfirmSmsCodeInteractor> {
    /**
     * The CardRepository is looked up by CARD_QUALIFIER, so only a definition registered under
     * that qualifier can satisfy it.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): ConfirmSmsCodeInteractor = ConfirmSmsCodeInteractor(
        scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER)
    )
}
