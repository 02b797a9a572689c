package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmUserSignatureInteractor

internal object ConfirmUserSignatureInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The holder is ignored, so callers cannot supply another repository. It always comes from the
     * qualified definition.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = ConfirmUserSignatureInteractor(
        repository = scope.get(CardRepository::class, RepositoryModule.SERVICE_QUALIFIER)
    )
}
