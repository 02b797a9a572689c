package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmUserSignatureInteractor

/**
 * Registered under ConfirmUserSignatureUseCase, so callers must request that interface; asking for
 * this concrete class finds nothing.
 */
internal object ConfirmUserSignatureInteractorFactory :
    Function2<Scope, ParametersHolder, ConfirmUserSignatureInteractor> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ConfirmUserSignatureInteractor =
        ConfirmUserSignatureInteractor(
            scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER)
        )
}
